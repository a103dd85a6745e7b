/*
 * Shows a three-page introduction in a ViewPager, with each page an icon and a line of text.
 * IntroFragmentAdapter holds the page data as parcelable Items and builds an IntroFragment for
 * each position with its Item in the fragment arguments. The fragment reads that Item back in
 * onCreateView to fill its layout. A CirclePageIndicator is bound to the pager to mark the current
 * page.
 */
package com.baidu.sapi2.activity;

import com.baidu.k12edu.R;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.view.CirclePageIndicator;

/**
 * 声音口令简介Activity
 *
 */
public class VoiceIntroActivity extends TitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_activity_voice_intro);
        setupViews();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The back button is shown and the right title button is hidden.
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_title_voice_intro);
        IntroFragmentAdapter adapter = new IntroFragmentAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    public static class IntroFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Page order follows this array, and getCount returns its length, 3.
         */
        private final Item[] items = new Item[]{new Item(R.drawable.sapi_activity_voice_intro_fragment_icon1, R.string.sapi_text_fragment_voice_intro1),
                new Item(R.drawable.sapi_activity_voice_intro_fragment_icon2, R.string.sapi_text_fragment_voice_intro2),
                new Item(R.drawable.sapi_activity_voice_intro_fragment_icon3, R.string.sapi_text_fragment_voice_intro3)};

        public IntroFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment carries its page data in arguments, so a fragment recreated by the
            // framework can still read its Item.
            IntroFragment fragment = new IntroFragment();
            Bundle args = new Bundle();
            args.putParcelable(IntroFragment.ARG_ITEM, items[position]);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Carries a drawable id and a string id across the fragment arguments bundle.
         */
        static class Item implements Parcelable {
            int iconResId;
            int textResId;

            Item(int iconResId, int textResId) {
                this.iconResId = iconResId;
                this.textResId = textResId;
            }

            public Item() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                // The write order, icon then text, must match readFromParcel, or the two ids
                // arrive swapped.
                out.writeInt(iconResId);
                out.writeInt(textResId);
            }

            /**
             * Used by Bundle.getParcelable to rebuild an Item from its parcel.
             */
            public final static Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
                @Override
                public final Item createFromParcel(Parcel source) {
                    return new Item(source);
                }

                @Override
                public final Item[] newArray(int size) {
                    return new Item[size];
                }
            };

            public Item(Parcel parcel) {
                // Delegates to the no-argument constructor, then fills both ids from the parcel.
                this();
                readFromParcel(parcel);
            }

            public void readFromParcel(Parcel in) {
                iconResId = in.readInt();
                textResId = in.readInt();
            }
        }
    }

    public static class IntroFragment extends android.support.v4.app.Fragment {
        public static final String ARG_ITEM = "ITEM";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Arguments are always set by getItem, so the Item is present for fragments built
            // through the adapter.
            IntroFragmentAdapter.Item item = args.getParcelable(ARG_ITEM);
            // Inflated with no parent; the pager attaches the returned view itself.
            View rootView = View.inflate(getActivity(), R.layout.sapi_activity_voice_intro_fragment, null);
            ImageView imgIcon = (ImageView) rootView.findViewById(R.id.imgIcon);
            imgIcon.setImageResource(item.iconResId);
            TextView tvText = (TextView) rootView.findViewById(R.id.tvIntro);
            tvText.setText(getString(item.textResId));
            return rootView;
        }
    }
}
