/*
 * Binds account rows for a list that switches between a view mode, which marks the current
 * account, and an edit mode, which gives each row a toggle that shows or hides that row's unbind
 * button. Every add, insert, remove and clear also updates a private list beside ArrayAdapter's
 * own storage, and setMode and setCurAccount walk that list to reset per-item flags. Row widgets
 * are cached in a holder kept as the row view's tag. Click listeners are rebuilt on every bind, so
 * they act on the row's current item and position. Unbind clicks are passed out through
 * UnbindBtnClickListener.
 */
package com.baidu.sapi2.activity.accountmgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;

import java.util.ArrayList;
import java.util.List;

final class AccountListAdapter extends ArrayAdapter<AccountListItem> {

    public static final int MODE_VIEW = 0;
    public static final int MODE_EDIT = 1;

    private LayoutInflater inflater;
    Context context;
    /**
     * Holds the adapter's items without duplicates, by AccountListItem equality; it is only
     * iterated to set flags, so its order need not match the adapter's.
     */
    private List<AccountListItem> items = new ArrayList<AccountListItem>();
    /**
     * Either MODE_VIEW or MODE_EDIT; it starts as MODE_VIEW and is read on every bind.
     */
    private int mode;
    UnbindBtnClickListener unbindBtnClickListener;

    public AccountListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mode = MODE_VIEW;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AccountListItem item = getItem(position);
        AccountViewHolder holder = null;
        // A new row is inflated without a parent and its holder stores itself as the tag, so a
        // recycled row gives that same holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sapi_list_item_account, null);
            holder = new AccountViewHolder(convertView);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        setView(item, holder, position);
        return convertView;
    }

    private void setView(final AccountListItem item, final AccountViewHolder holder, final int position) {
        // Every row is bound; an account without a displayname shows an empty name.
        {
            holder.labelUsername.setText(item.getAccount().displayname != null ? item.getAccount().displayname : "");
            // Stops any rotation still running on a reused row before the row's state is reset for
            // this item.
            holder.toggleUnbindBtn.clearAnimation();

            // In view mode the hidden flag is ignored: the toggle is gone, unbind stays invisible,
            // and only the current account shows its icon.
            if (mode == MODE_VIEW) {
                holder.toggleUnbindBtn.setVisibility(View.GONE);
                holder.unbindBtn.setVisibility(View.INVISIBLE);
                if (item.isCurAccount()) {
                    holder.curAccountIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.curAccountIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.toggleUnbindBtn.setVisibility(View.VISIBLE);
                holder.curAccountIcon.setVisibility(View.INVISIBLE);
                // In edit mode the hidden flag decides the unbind button; setMode(MODE_EDIT) hides
                // every item, so the buttons start invisible until toggled.
                if (item.isHidden()) {
                    holder.unbindBtn.setVisibility(View.INVISIBLE);
                } else {
                    holder.unbindBtn.setVisibility(View.VISIBLE);
                }
            }

            holder.toggleUnbindBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is flipped on the item itself, so the state survives the row being
                    // rebound; the clockwise turn goes with hiding, the anticlockwise one with
                    // showing.
                    item.setHidden(!item.isHidden());
                    if (item.isHidden()) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_90_degrees_clockwise);
                        holder.toggleUnbindBtn.startAnimation(animation);
                        holder.unbindBtn.setVisibility(View.INVISIBLE);
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_90_degrees_anticlockwise);
                        holder.toggleUnbindBtn.startAnimation(animation);
                        holder.unbindBtn.setVisibility(View.VISIBLE);
                    }
                }
            });

            holder.unbindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound; with no listener
                    // set, the click does nothing.
                    if (unbindBtnClickListener != null) {
                        unbindBtnClickListener.onUnbind(position);
                    }
                }
            });
        }
    }

    @Override
    public void add(AccountListItem item) {
        super.add(item);
        // ArrayAdapter keeps duplicates, but the private list stores an equal item only once.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    @Override
    public void insert(AccountListItem object, int index) {
        super.insert(object, index);
        // The index is ignored here and the item is appended, which is harmless because the list
        // is never read by position.
        if (!items.contains(object)) {
            items.add(object);
        }
    }

    @Override
    public void remove(AccountListItem object) {
        super.remove(object);
        if (items.contains(object)) {
            items.remove(object);
        }
        // Rows are rebound so that the positions captured by unbind listeners match the shortened
        // list.
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();
        items.clear();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Entering edit mode hides every unbind button; leaving it keeps the flags, which view
        // mode ignores. The notify rebinds all rows in the new mode.
        if (mode == MODE_EDIT) {
            for (AccountListItem item : items) {
                item.setHidden(true);
            }
        }
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    public void setCurAccount(AccountListItem curAccount) {
        for (AccountListItem item : items) {
            // Only items whose uid equals curAccount's uid are flagged, and all others are
            // cleared; curAccount's uid must be non-null. No redraw follows, so callers must
            // rebind afterwards.
            if (curAccount.getAccount().uid.equals(item.getAccount().uid)) {
               item.setCurAccount(true);
            } else {
               item.setCurAccount(false);
            }
        }
    }

    public void setUnbindBtnClickListener(UnbindBtnClickListener unbindBtnClickListener) {
        this.unbindBtnClickListener = unbindBtnClickListener;
    }

    class AccountViewHolder {
        ImageView toggleUnbindBtn;
        TextView labelUsername;
        Button unbindBtn;
        View curAccountIcon;

        public AccountViewHolder(View convertView) {
            this.toggleUnbindBtn = (ImageView) convertView.findViewById(R.id.toggle_btn);
            this.labelUsername = (TextView) convertView.findViewById(R.id.label_username);
            this.unbindBtn = (Button) convertView.findViewById(R.id.btn_unbind);
            this.curAccountIcon = convertView.findViewById(R.id.icon_cur_account);
            convertView.setTag(this);
        }
    }

    public interface UnbindBtnClickListener {

        void onUnbind(int position);
    }
}
