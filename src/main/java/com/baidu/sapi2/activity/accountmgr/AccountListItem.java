package com.baidu.sapi2.activity.accountmgr;

import com.baidu.sapi2.SapiAccount;

/**
 * One row of the account list: the account, whether its unbind button is folded away, and
 * whether it is the signed-in account.
 */
final class AccountListItem {
    private final SapiAccount account;
    private boolean hidden;
    private boolean curAccount;

    AccountListItem(SapiAccount account, boolean hidden, boolean curAccount) {
        this.account = account;
        this.hidden = hidden;
        this.curAccount = curAccount;
    }

    public SapiAccount getAccount() {
        return account;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isCurAccount() {
        return curAccount;
    }

    public void setCurAccount(boolean curAccount) {
        this.curAccount = curAccount;
    }
}
