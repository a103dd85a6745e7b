/*
 * Shows the logged-in accounts in a list, lets the user switch to another account by tapping it,
 * and in edit mode lets them unbind accounts. The right title button flips editing and the
 * adapter's mode together, and the left one closes the screen. The list is rebuilt from
 * SapiAccountManager's login accounts on creation and again on every resume, marking the account
 * whose uid matches the current session. Switching sets the adapter's current flag, redraws the
 * rows, and then asks the manager to validate the chosen account.
 */
package com.baidu.sapi2.activity.accountmgr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.k12edu.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.TitleActivity;

public class AccountMgrActivity extends TitleActivity {

    /**
     * Mirrors the adapter's mode; while true, row taps don't switch accounts.
     */
    private boolean editing = false;
    AccountListAdapter adapter;

    AccountListItem unbindAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_account_mgr);
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(R.string.sapi_account_mgr_title_label);
        mRightBtn.setText(R.string.sapi_account_mgr_edit_btn_label);
        initList();
    }

    private void initList() {
        ListView accountList = (ListView) findViewById(R.id.account_list);
        LayoutInflater mInflater = getLayoutInflater();
        View footerView = mInflater.inflate(R.layout.layout_sapi_list_footer_account, null);
        accountList.addFooterView(footerView);
        adapter = new AccountListAdapter(this, R.layout.layout_sapi_list_item_account);
        accountList.setAdapter(adapter);
        adapter.setUnbindBtnClickListener(new AccountListAdapter.UnbindBtnClickListener() {

            @Override
            public void onUnbind(int position) {
                // The item leaves the list before the manager drops its login account, and it
                // stays in this field afterwards.
                unbindAccount = adapter.getItem(position);
                adapter.remove(unbindAccount);
                SapiAccountManager.getInstance().removeLoginAccount(unbindAccount.getAccount());

                // Removing the current account switches to the first remaining one
                if (unbindAccount.isCurAccount()) {
                    // The count is taken after removal; if no account is left, nothing is switched
                    // to.
                    if (adapter.getCount() > 0) {
                        AccountListItem chosedAccount = adapter.getItem(0);
                        switchAccount(chosedAccount);
                    }
                }
            }
        });

        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits after the adapter rows, so its position equals getCount and it
                // is skipped, as are all taps while editing.
                if (editing || position >= adapter.getCount()) {
                    return;
                }
                AccountListItem chosedAccount = adapter.getItem(position);
                // Tapping the account that is already current does nothing.
                if (!chosedAccount.isCurAccount()) {
                    switchAccount(chosedAccount);
                }
            }
        });

        refreshList();
    }

    private void refreshList() {
        adapter.clear();
        boolean isValidSession = false;
        // The flag is reset on each pass, so only an account whose uid matches the session's uid
        // is marked; with no session, none are.
        for (SapiAccount account : SapiAccountManager.getInstance().getLoginAccounts()) {
            isValidSession = false;
            if (SapiAccountManager.getInstance().getSession() != null
                    && account.uid.equals(SapiAccountManager.getInstance().getSession().uid)) {
                isValidSession = true;
            }
            adapter.add(new AccountListItem(account, true, isValidSession));
        }
    }

    final void switchAccount(final AccountListItem chosedAccount) {
        adapter.setCurAccount(chosedAccount);
        // setCurAccount only sets flags, so the rows are redrawn here before validation.
        adapter.notifyDataSetChanged();
        SapiAccountManager.getInstance().validate(chosedAccount.getAccount());
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        this.finish();
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        editing = !editing;
        if (editing) {
            mRightBtn.setText(R.string.sapi_account_mgr_finish_btn_label);
            adapter.setMode(AccountListAdapter.MODE_EDIT);
        } else {
            mRightBtn.setText(R.string.sapi_account_mgr_edit_btn_label);
            adapter.setMode(AccountListAdapter.MODE_VIEW);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start, onCreate has already filled the list, so it is rebuilt a second time
        // here; later resumes reload it from the manager.
        refreshList();
    }
}
