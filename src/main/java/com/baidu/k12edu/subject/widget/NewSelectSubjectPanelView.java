/*
 * Sliding panel for picking subjects: a grid of selected subjects on a DragAdapter above a grid of
 * the others on a ChannelListAdapter. showPanel toggles it; while hidden it takes a ChannelSet
 * from its listener, loads both lists into the adapters and animates in, and while shown it
 * animates out. A tap moves the channel across: the target adapter gets it at once, a bitmap
 * snapshot of the cell is flown over a layer on the window's decor view by a runnable posted 50 ms
 * later, and the source drops it. changed records edits; clickLocked and animating gate taps and
 * hiding.
 */
package com.baidu.k12edu.subject.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.subject.adapter.ChannelListAdapter;
import com.baidu.k12edu.subject.adapter.DragAdapter;
import com.baidu.k12edu.subject.manager.SubjectPanelDataChangeListener;
import com.baidu.k12edu.subject.model.ChannelItem;
import com.baidu.k12edu.subject.model.ChannelSet;
import com.baidu.k12edu.widget.DragGrid;
import com.baidu.k12edu.widget.OtherGridView;
import com.baidu.k12edu.widget.toast.MessageToast;

public class NewSelectSubjectPanelView extends FrameLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener, DragAdapter.OnClickListener {
    private static final String TAG = "SelectSubjectPanelView";

    private View mainLayout;
    private Context context;
    /** moving listview */
    DragGrid userGrid;
    OtherGridView otherGrid;

    private View arrowUpButton;
    private LinearLayout rootView;
    /**
     * Cleared by refreshPanel each time the panel is shown and set by every tap move, delete or
     * reported move, so it tells whether the lists were edited since then.
     */
    public boolean changed = false;
    ChannelListAdapter otherAdapter;
    DragAdapter dragAdapter;

    private View emptyView; //分栏为空时显示的view

    private View otherGridPanel;

    /**
     * 当前选中频道的位置
     */
    private int currentPosition = 0;

    private ScrollView scrollView;

    private TextView cannotSupportText; // 面板类型为-1时显示的提示
    // 面板类型：-1显示提示，0隐藏提示
    private int panelType = -1;

    /**
     * Set in showPanel from the listener; refreshPanel hands its mySubjects and otherSubjects to
     * the adapters, and selectChannelAt writes current flags on mySubjects.
     */
    private ChannelSet channelSet;

    /**
     * Overwritten only when showPanel runs while the panel is hidden, so a null argument there
     * clears it.
     */
    SubjectPanelDataChangeListener dataChangeListener;

    /**
     * All three constructors run the same three steps in this order, because initAdapters and
     * initListeners use the views that initViews looks up.
     */
    public NewSelectSubjectPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        initAdapters();
        initListeners();
    }

    public NewSelectSubjectPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initAdapters();
        initListeners();
    }

    public NewSelectSubjectPanelView(Context context) {
        super(context);
        this.context = context;
        initViews();
        initAdapters();
        initListeners();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children to the panel, which is
        // why the later findViewById calls on this view find the grids.
        View panel = View.inflate(this.context, R.layout.layout_new_subject_select, this);
        rootView = (LinearLayout) panel.findViewById(R.id.root_view);
        emptyView = panel.findViewById(R.id.subject_select_empty);

        scrollView = (ScrollView) panel.findViewById(R.id.subscribe_main_scroll_layout);
        arrowUpButton = panel.findViewById(R.id.button_ic_arrow_up);
        userGrid = (DragGrid) findViewById(R.id.userGridView);
        otherGrid = (OtherGridView) findViewById(R.id.otherGridView);
        // The grid shows emptyView while its adapter is empty; it is hidden here at first, and
        // refreshPanel also sets it from the other adapter's count.
        otherGrid.setEmptyView(emptyView);
        otherGridPanel = findViewById(R.id.othergridview_panel);
        cannotSupportText = (TextView) findViewById(R.id.tv_cannot_support);
        mainLayout = findViewById(R.id.subscribe_main_layout);
        this.gestureDetector = new GestureDetector(this.context, new MyOnGestureListener());
        // A view keeps one touch listener, so initListeners later replaces this one with
        // MainLayoutFlingListener, which forwards events the same way.
        mainLayout.setOnTouchListener(new MainLayoutTouchListener(this));
        setEmptyVisible(false);
        // Consuming every touch on the root stops taps on empty areas of the panel from being
        // passed to views behind it.
        rootView.setOnTouchListener(new RootTouchListener(this));
    }

    private void setEmptyVisible(boolean visible) {
        if (visible) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }


    /**
     * init adapters
     */
    private void initAdapters() {
        this.dragAdapter = new DragAdapter(this.context);
        dragAdapter.setListener(this);
        userGrid.setAdapter(dragAdapter);
        this.otherAdapter = new ChannelListAdapter(this.context);
        otherGrid.setAdapter(this.otherAdapter);
    }

    private void initListeners() {
        this.arrowUpButton.setOnClickListener(this);
        userGrid.setOnItemClickListener(this);
        otherGrid.setOnItemClickListener(this);
        findViewById(R.id.fl_ic_arrow_up).setOnClickListener(this);
        mainLayout.setOnTouchListener(new MainLayoutFlingListener(this));
    }

    public void setChanged(boolean isChanged) {
        changed = isChanged;
    }

    // listener fling action
    GestureDetector gestureDetector;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.fl_ic_arrow_up:
            case R.id.button_ic_arrow_up: {
                // With the panel shown this only hides it; the null listener and type 0 matter
                // only in the hidden branch, where a null listener just logs.
                showPanel(null, 0);
                break;
            }
            default:
                break;
        }
    }

    /**
     * While true, showPanel does not start a hide animation; isAnimating exposes it.
     */
    boolean animating;
    /**
     * While true, onItemClick ignores every tap; onDeleteClick sets it back to false.
     */
    boolean clickLocked = false;

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        if (clickLocked) {
            return;
        }
        switch (parent.getId()) {
            case R.id.userGridView: {
                // At least one subject must stay selected: with only one left, the tap just shows
                // a toast.
                if (dragAdapter.getCount() <= 1) {
                    MessageToast.showMessage(context, "最少定制1个学科哦~", Toast.LENGTH_SHORT);
                    break;
                }
                //图片移动的起点
                ImageView imageView = snapshotView(v);

                if (imageView != null) {
                    // get bounds
                    TextView dragTextView = (TextView) v.findViewById(R.id.text_item);
                    int[] loc = new int[2];
                    // The start point is the text view's window position, the same coordinate
                    // space as the overlay layer on the decor view.
                    dragTextView.getLocationInWindow(loc);
                    final ChannelItem channel = ((DragAdapter) parent.getAdapter()).getChannelItem(position);

                    // The channel joins the other list now, after the adapter's visible flag is
                    // turned off, so the destination cell exists when MoveItemRunnable reads the
                    // other grid's last visible child.
                    otherAdapter.setVisible(false);
                    otherAdapter.addItem(channel);

                    setChanged(true);

                    // 延迟后执行移动动画并从已选列表中移除
                    Handler handler = new Handler();

                    Runnable r = new MoveItemRunnable(this, imageView, loc, channel, position);
                    // The 50 ms delay leaves room for a layout pass for the added cell before its
                    // position is read and the source item removed.
                    handler.postDelayed(r, 50);
                }
                break;
            }
            case R.id.otherGridView: {
                ImageView imageView = snapshotView(v);
                if (imageView != null) {
                    TextView dragTextView = (TextView) v.findViewById(R.id.text_item);
                    int[] loc = new int[2];
                    dragTextView.getLocationInWindow(loc);
                    final ChannelItem channel = ((ChannelListAdapter) parent.getAdapter()).getChannelItem(position);
                    dragAdapter.setVisible(false);
                    // Cleared so the channel does not arrive in the selected list already marked
                    // current.
                    channel.setCurrentItem(false);
                    dragAdapter.addItem(channel);

                    setChanged(true);

                    Handler handler = new Handler();
                    Runnable r = new PanelItemLocator(this, imageView, loc, channel, position);
                    handler.postDelayed(r, 50);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks exactly one item of channelSet.mySubjects current and records its index; a position at
     * or past the end of the list, or a null list, leaves everything unchanged.
     */
    private void selectChannelAt(int position) {
        if (channelSet.mySubjects == null || position >= channelSet.mySubjects.size()) {
            return;
        }
        for (ChannelItem it : channelSet.mySubjects) {
            it.setCurrentItem(false);
        }
        channelSet.mySubjects.get(position).setCurrentItem(true);
        currentPosition = position;
        dragAdapter.notifyDataSetChanged();
    }

    /**
     * 显示面板，已显示时隐藏
     * 
     * @param listener
     * @param type 面板类型
     */
    public void showPanel(final SubjectPanelDataChangeListener listener, final int type) {
        // Acts as a toggle: a shown panel is animated out unless animating is set, whatever
        // listener or type is passed.
        if (isShown()) {
            if (!animating) {
                Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.footer_appear);
                anim.setAnimationListener(new PanelHideAnimationListener(this));
                startAnimation(anim);
            }
        } else {
            dataChangeListener = listener;
            if (listener == null) {
                Log.d(TAG, "showSelectSubjectPanel ：mSubjectPanelDataChangeListener is null:");
            } else {
                this.panelType = type;
                this.channelSet = dataChangeListener.getChannelSet();

                // A listener must supply a ChannelSet; a null set throws before the panel becomes
                // visible.
                if (this.channelSet == null) {
                    throw new RuntimeException(" mChannelSet is null");
                }

                // The adapters are refilled before the panel turns visible, so the show animation
                // starts on current data.
                refreshPanel();
                this.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.footer_disappear);
                anim.setAnimationListener(new PanelShowAnimationListener(this));
                startAnimation(anim);
            }
        }
    }

    /**
     * 刷新面板
     */
    private void refreshPanel() {
        setChanged(false);
        dragAdapter.setListDate(channelSet.mySubjects);
        dragAdapter.notifyDataSetChanged();
        otherAdapter.setListDate(channelSet.otherSubjects);
        otherAdapter.notifyDataSetChanged();
        // The empty view is set by hand from the other adapter's count; for example, 0 items shows
        // it.
        if (otherAdapter.getCount() <= 0) {
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
        }
        // Type -1 shows the unsupported notice and 0 hides it; any other type leaves the notice as
        // it was.
        switch (panelType) {
            case -1: {
                cannotSupportText.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                cannotSupportText.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onDeleteClick(int position, View v, TextView dragTextView, View deleteView) {
        // Delete in edit mode moves the channel straight to the other grid with no animation; a
        // negative position is ignored.
        if (position < 0) {
            return;
        }

        if (dragAdapter.getCount() == 1) {
            Toast.makeText(context, "最少定制1个学科哦", Toast.LENGTH_SHORT).show();
            return;
        }

        TextView deleteTextView = (TextView) v.findViewById(R.id.text_item);
        int[] loc = new int[2];
        deleteTextView.getLocationInWindow(loc);
        final ChannelItem channel = dragAdapter.getChannelItem(position);

        otherAdapter.setVisible(false);
        // Read before the flag is cleared, so deleting the current subject passes the mark to
        // index 0; for example, deleting a current item at index 2 of 3 makes index 0 current.
        boolean deletingCurrent = channel.isCurrentItem();
        channel.setCurrentItem(false);
        otherAdapter.addItem(channel);

        dragAdapter.setRemove(position);

        otherAdapter.setVisible(true);
        otherAdapter.notifyDataSetChanged();
        dragAdapter.deleteRemovedItem();
        setChanged(true);
        clickLocked = false;

        if (deletingCurrent) {
            selectChannelAt(0);
        }
    }

    @Override
    public void onItemMoved() {
        setChanged(true);
    }
    
    /**
     * 切换编辑模式
     * @param modeView
     */
    public void toggleMode(final TextView modeView) {
        // Flips delete mode and swaps the button label; the other grid's panel is hidden while
        // delete mode is on and shown again when it ends.
        if (dragAdapter != null) {
            if (dragAdapter.isDeleteMode()) {
                modeView.setText("排序删除");
                dragAdapter.setDeleteMode(false);
                dragAdapter.notifyDataSetChanged();
                otherGridPanel.setVisibility(View.VISIBLE);
            } else {
                modeView.setText("完成");
                dragAdapter.setDeleteMode(true);
                dragAdapter.notifyDataSetChanged();
                otherGridPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * move anim
     */
    final void animateMove(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel,
            final GridView clickGridView) {
        // Runs moveView on a new full-window layer: the layer is added to the decor view, the view
        // is placed at initLocation by margins, and a 300 ms TranslateAnimation runs from
        // startLocation to endLocation as offsets from that placement, for example x from 100 to
        // 60 and y from 400 to 900. The end listener receives the layer, the view and the tapped
        // grid.
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        // dynamic add object to move
        final ViewGroup moveViewGroup = createOverlayLayer();
        final View mMoveView = attachToGroup(moveViewGroup, moveView, initLocation);
        TranslateAnimation moveAnimation =
                new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        moveAnimation.setDuration(300L); // anim time
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false); // false: view does not keep the end state of anim
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);

        // anim listener
        moveAnimationSet.setAnimationListener(new PanelDragAnimationListener(this, moveViewGroup, mMoveView, clickGridView));

    }

    /**
     * Adds the view to the layer and places it with margins; the layer is a LinearLayout, so
     * LinearLayout params are needed for the margins to take effect.
     */
    private View attachToGroup(ViewGroup targetLayer, View conent, int[] location) {
        int x = location[0];
        int y = location[1];
        targetLayer.addView(conent);
        // The margins place the view at the given window coordinates inside the full-window layer.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.leftMargin = x;
        layout.topMargin = y;
        conent.setLayoutParams(layout);
        return conent;
    }

    /**
     * Create moving view animation layer
     */
    private ViewGroup createOverlayLayer() {
        // The context must be an Activity, or the cast throws ClassCastException; each call stacks
        // a new layer above the window content.
        ViewGroup vg = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        LinearLayout fakeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams falkViewlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fakeLayout.setLayoutParams(falkViewlayout);
        vg.addView(fakeLayout);
        return fakeLayout;
    }

    private ImageView snapshotView(View v) {
        // The old cache is dropped first so the bitmap shows the cell as it looks now, and the
        // bitmap is made before caching is turned off again.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        ImageView mask = new ImageView(this.context);
        mask.setImageBitmap(cache);
        return mask;
    }

    public void enterEditMode() {
        // Acts only when delete mode is off, so a repeated call does nothing.
        if (dragAdapter != null && !dragAdapter.isDeleteMode()) {
            dragAdapter.setDeleteMode(true);
            dragAdapter.notifyDataSetChanged();
            otherGridPanel.setVisibility(View.GONE);
        }
    }
    
    public void exitEditMode() {
        if (dragAdapter.isDeleteMode()) {
            dragAdapter.setDeleteMode(false);
            dragAdapter.notifyDataSetChanged();
            otherGridPanel.setVisibility(View.VISIBLE);
        }
    }
    
    public int getCurrentPosition() {
        return currentPosition;
    }
    
    public boolean isAnimating() {
        return animating;
    }
    
    class MyOnGestureListener implements GestureDetector.OnGestureListener {

        /**
         * 接住一个移动事件[所有事件的开始]
         *
         * @param motionEvent
         * @return
         */
        @Override
        public boolean onDown(final MotionEvent motionEvent) {
            return false;
        }

        /**
         * 用户手指刚接触屏幕时会触发，属于ACTION_DOWN的延迟
         *
         * @param motionEvent
         */
        @Override
        public void onShowPress(final MotionEvent motionEvent) {
        }

        /**
         * 单击抬起时触发
         * ，不能与LongPress,Scroll,Fling一起出现
         *
         * @param motionEvent
         * @return
         */
        @Override
        public boolean onSingleTapUp(final MotionEvent motionEvent) {
            return false;
        }

        /**
         * 当手指在屏幕上移动时就会被触发
         *
         * @param downEvent
         * @param moveEvent
         * @param distanceX
         * @param distanceY
         * @return
         */
        @Override
        public boolean onScroll(final MotionEvent downEvent, final MotionEvent moveEvent,
                final float distanceX, final float distanceY) {
            return false;
        }

        /**
         * 用户的手指在屏幕上长按时触发
         *
         * @param motionEvent
         */
        @Override
        public void onLongPress(final MotionEvent motionEvent) {
        }

        /**
         * 用户手指在移动，并且抬起
         *
         * @param downEvent
         * @param moveEvent
         * @param velocityX
         * @param velocityY
         * @return
         */
        @Override
        public boolean onFling(final MotionEvent downEvent, final MotionEvent moveEvent,
                final float velocityX,
                final float velocityY) {
            // Screen y grows downward, so a positive x and negative y velocity, such as (800,
            // -500), is a fling right and up; showPanel(null, 0) then hides a shown panel, and on
            // a hidden one it only logs.
            if (velocityX > 0 && velocityY < 0) {
                showPanel(null, 0);
            }
            return false;
        }
    }

}
