/*
 * Abstract base for a fragment that shows a pull-to-refresh grid of items of type T. The grid has
 * loading and empty overlays and three drop-down popups. initViews wires the views and asks the
 * subclass for its adapter and listeners through createAdapter and bindListeners. It then restores
 * the saved paper and province types from storage, shows the loading overlay and calls loadData.
 * Each popup is built on first use, reused after that, and dismissed and cleared in onDestroy.
 */
package com.baidu.k12edu.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.main.paper.PaperType;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.main.paper.widget.GridViewWithHeaderAndFooter;
import com.baidu.k12edu.main.paper.widget.PullToRefreshGridViewWithHeaderAndFooter;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.DropDownPopup;
import com.baidu.k12edu.widget.FlowRadioGroup;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKaotiGridFragment<T> extends EducationFragment
        implements AdapterView.OnItemClickListener
{

    protected static final String TAG = "BaseShuatiFragment";
    public BaseAdapter adapter;
    protected DropDownPopup gufenPopup;
    protected GridViewWithHeaderAndFooter gridView;
    protected MainActivity activity;
    /**
     * Created empty in the constructor, so subclasses can rely on it being non-null from the
     * start.
     */
    public List<T> items;
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    protected DropDownPopup regionPopup;
    protected PaperType paperType;
    protected ProvinceType provinceType;
    protected DropDownPopup provincePopup;
    protected PullToRefreshGridViewWithHeaderAndFooter refreshView;
    protected Handler handler;

    public BaseKaotiGridFragment()
    {
        items = new ArrayList<>();
        // Bound to the main looper, so the runnable posted in showGufenLayer runs on the UI thread
        // whichever thread builds the fragment.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_exam_paper;
    }

    @Override
    protected void initViews(Bundle bundle)
    {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here, before any view is looked up.
        activity = (MainActivity)getActivity();
        loadingView = (RelativeLayout)findView(R.id.rl_list_view_loading_view);
        emptyView = (RelativeLayout)findView(R.id.rl_list_view_empty_view);
        emptyView.setOnClickListener(new GridFragmentClickListener(this));
        refreshView = (PullToRefreshGridViewWithHeaderAndFooter)findView(R.id.gv_paper_girdview);
        refreshView.setOnRefreshListener(new GridRefreshListener(this));
        gridView = refreshView.getRefreshableView();
        gridView.setOnItemClickListener(this);
        // createAdapter must assign adapter, because it is handed to the grid two steps later;
        // bindListeners runs in between, before the grid holds the adapter.
        createAdapter();
        bindListeners();
        gridView.setAdapter(adapter);
        // Falls back to the id of QUANGUO_XINKEBIAO_1 when "cur_region" has never been stored; the
        // province below falls back to BEIJING the same way.
        paperType = PaperType.getTypeById(StorageFactory.getStorage().getInt("cur_region", PaperType.QUANGUO_XINKEBIAO_1.getId()));
        provinceType = ProvinceType.getTypeById(StorageFactory.getStorage().getInt("cur_province", ProvinceType.BEIJING.getId()));
        // The selection is refreshed from the restored types before loading is shown and loadData
        // starts.
        refreshRegionSelection();
        showLoading();
        loadData();
    }

    protected abstract void createAdapter();

    protected abstract void bindListeners();

    protected abstract void refreshRegionSelection();

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with StatService.onPause in onPause so the statistics library sees this
        // fragment's visible period.
        StatService.onResume(this);
    }

    @Override
    public void onPause()
    {
        StatService.onPause(this);
        super.onPause();
    }

    protected void showLoading()
    {
        // Each overlay toggle does nothing unless isViewReady returns true, so these are harmless
        // to call when the views are not ready.
        if (isViewReady())
        {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading()
    {
        if (isViewReady())
        {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showEmpty()
    {
        if (isViewReady())
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmpty()
    {
        if (isViewReady())
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected abstract void loadHeader();

    protected void showGufenLayer()
    {
        if (gufenPopup == null)
        {
            gufenPopup = (new com.baidu.k12edu.widget.DropDownPopup.Builder(activity)).setContentView(createGufenView()).setSize(-2, -2).setAnimationStyle(R.style.SwitchWindow).setDismissListener(new GridPopupHideListener(this)).build();
        }
        // A new delayed runnable is posted on every call, even when gufenPopup already exists, so
        // two quick calls queue two runnables one second out.
        handler.postDelayed(new GridShowRunnable(this), 1000L);
    }

    protected View createGufenView()
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_gufen_layer, null);
        view.findViewById(R.id.iv_gufen_close).setOnClickListener(new GridFirstClickListener(this));
        view.findViewById(R.id.iv_gufen).setOnClickListener(new GridSecondClickListener(this));
        return view;
    }

    protected void showRegionPicker()
    {
        if (regionPopup == null)
        {
            regionPopup = (new com.baidu.k12edu.widget.DropDownPopup.Builder(activity)).setContentView(createRegionView()).setSize(-2, -2).setAnimationStyle(R.style.SwitchWindow).setDismissListener(new GridPopupDismissHelper(this)).build();
        }
        // The mask is shown before the popup is placed; the same order is used for the province
        // picker.
        activity.showMask();
        regionPopup.showAtLocation(getRootView(), 17, 0, 0);
    }

    /**
     * When reached from showRegionPicker this runs only while regionPopup is null, so the radio
     * button checked here reflects paperType at the first opening only.
     */
    protected View createRegionView()
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_change_region_layer, null);
        FlowRadioGroup flowradiogroup = (FlowRadioGroup)view.findViewById(R.id.rg_paper_type);
        refreshRegionSelection();
        // Maps each listed PaperType to its radio button; any type without a case falls back to
        // the first national option.
        switch (paperType)
        {
        case QUANGUO_XINKEBIAO_1:
            flowradiogroup.check(R.id.rb_quanguoxinkebiao1);
            break;

        case QUANGUO_XINKEBIAO_2:
            flowradiogroup.check(R.id.rb_quanguoxinkebiao2);
            break;

        case BEIJING:
            flowradiogroup.check(R.id.rb_beijing);
            break;

        case TIANJIN:
            flowradiogroup.check(R.id.rb_tianjin);
            break;

        case SHANGHAI:
            flowradiogroup.check(R.id.rb_shanghai);
            break;

        case CHONGQING:
            flowradiogroup.check(R.id.rb_chongqing);
            break;

        case ZHEJIANG:
            flowradiogroup.check(R.id.rb_zhejiang);
            break;

        case SHANDONG:
            flowradiogroup.check(R.id.rb_shandong);
            break;

        case SHANNXI:
            flowradiogroup.check(R.id.rb_shanxi);
            break;

        case JIANGSU:
            flowradiogroup.check(R.id.rb_jiangsu);
            break;

        case SICHUAN:
            flowradiogroup.check(R.id.rb_sichuan);
            break;

        case GUANGDONG:
            flowradiogroup.check(R.id.rb_guangdong);
            break;

        case ANHUI:
            flowradiogroup.check(R.id.rb_anhui);
            break;

        case FUJIAN:
            flowradiogroup.check(R.id.rb_fujian);
            break;

        case HUBEI:
            flowradiogroup.check(R.id.rb_hubei);
            break;

        case HUNAN:
            flowradiogroup.check(R.id.rb_hunan);
            break;

        default:
            flowradiogroup.check(R.id.rb_quanguoxinkebiao1);
            break;
        }
        // The listener is attached after the initial check() call, so setting the starting
        // selection does not reach BottomBarListener.
        flowradiogroup.setOnCheckedChangeListener(new BottomBarListener(this));
        view.findViewById(R.id.iv_close_btn).setOnClickListener(new RefreshClickListener(this));
        return view;
    }

    protected void showProvincePicker()
    {
        if (provincePopup == null)
        {
            provincePopup = (new com.baidu.k12edu.widget.DropDownPopup.Builder(activity)).setContentView(createProvinceView()).setSize(-2, -2).setAnimationStyle(R.style.SwitchWindow).setDismissListener(new GridPopupDismissListener(this)).build();
        }
        activity.showMask();
        provincePopup.showAtLocation(getRootView(), 17, 0, 0);
    }

    protected View createProvinceView()
    {
        return LayoutInflater.from(activity).inflate(R.layout.layout_change_province_layer, null);
    }

    protected abstract void loadData();

    @Override
    public void onDestroy()
    {
        // Each popup that was built is dismissed and its reference dropped before the superclass
        // teardown, so no popup window outlives the fragment.
        if (regionPopup != null)
        {
            regionPopup.dismiss();
            regionPopup = null;
        }
        if (provincePopup != null)
        {
            provincePopup.dismiss();
            provincePopup = null;
        }
        if (gufenPopup != null)
        {
            gufenPopup.dismiss();
            gufenPopup = null;
        }
        super.onDestroy();
    }
}
