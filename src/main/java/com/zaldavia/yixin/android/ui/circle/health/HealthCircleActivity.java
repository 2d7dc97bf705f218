/*
 * Shows a scrollable feed of health-circle posts for the signed-in user or for another user, with
 * an inline comment bar and a paged emoji keyboard. onCreate reads the circle type and owner uid,
 * then init loads the first 20 cached posts from CircleManager, puts a header placeholder at index
 * 0, wires the title buttons, the pull-down list and the comment controls, and asks for newer
 * posts when online. Results arrive as Message objects in processResult, which merges, updates or
 * removes entries in circleList by each PostDetail's commentCount and then refreshes the shared
 * CircleContentAdapter. onResume and onPause register the UI handler and switch CircleManager
 * syncing on and off, and onActivityResult inserts posts returned by the add-content screen.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.CircleCommentMessage;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.entity.NotifyMessage;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.circle.health.topic.CircleContentAdapter;
import com.zaldavia.yixin.android.ui.talk.TalkResourceIds;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.EmojiEditText;
import com.zaldavia.yixin.android.ui.widget.PullDownView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthCircleActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide
     * whether a returned post is checked for duplicates (add) or only inserted when the returned
     * circleType is 1 (transpond).
     */
    public static final int CIRCLE_ADD_CONTENT = 1;
    public static final int CIRCLE_TRANSPOND_CONTENT = 2;
    /**
     * Emoji cells per grid page; initEmojiListDatas adds one delete cell after them, so a full
     * page holds 28 cells, four rows of the 7 columns set in initEmojiGridViewData.
     */
    private static final int EMOJINUM = 28 - 1;
    public static String TAG = HealthCircleActivity.class.getSimpleName();

    CircleManager mCircleManager;
    ImageView[] mDotImageViews;
    /**
     * commentCount of the post the open comment bar is writing to, set by both showUserAddComment
     * overloads.
     */
    int currentCircleContentId;
    /**
     * uid of the person a comment replies to; 0 means the comment is addressed to the post itself
     * rather than to another commenter.
     */
    long accepterUid = 0;
    /**
     * Bounds of the loaded list, always read from index 1 (first real post) and the last index,
     * since index 0 holds the header placeholder.
     */
    int currentMinTopicId;
    int currentMaxTopicId;
    EmojiEditText commentET;

    /**
     * Feed rows shared with CircleContentAdapter; index 0 is always the placeholder PostDetail
     * with commentCount -2, so "has data" checks compare the size against 1, not 0.
     */
    ArrayList circleList;
    CircleContentAdapter ccli;

    PullDownView mPullDownView;
    private ListView circleContentList;
    RelativeLayout replayRL;
    private TextView tvNoData;
    /**
     * Keys of thumbnail downloads started by getCirclePic, built as topicId followed by imageId;
     * the values are unused empty strings.
     */
    private HashMap imageThumbDownLoadList = new HashMap();
    public int type;
    public long uid;
    private long myUid;
    public PersonalInfo myInfo;

    private ViewPager viewPager = null;
    private LinearLayout bottonViewLayout = null;
    RelativeLayout bottomEmojiLayout = null;
    private List listData = null;
    /**
     * Input type of commentET saved by initBottomVIew so showSoftInputMethod can restore it; it
     * stays TYPE_NULL if initBottomVIew never ran, which happens when init finds no network.
     */
    private int inputTypeEmoji = InputType.TYPE_NULL;
    final Handler handler = new EmojiLayoutHandler(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.health_circle_activity);

        mCircleManager = CircleManager.getInstance();

        Intent i = getIntent();

        // Missing extra defaults to type 1; types 1 and 3 always show the signed-in user's own
        // circle, so the uid extra is read only for other types.
        type = i.getIntExtra("type", 1);
        myUid = AppContext.helper.getLong("key.account.uid");

        if (type == 1 || type == 3) {
            uid = myUid;
            // Resets the stored last-update uid to 0 whenever the own circle is opened.
            AppContext.helper.putLong("health.circle.last.update.uid", 0L);
        } else {
            // With no uid extra this stays 0, which differs from the signed-in uid, so init then
            // treats the page as someone else's.
            uid = i.getLongExtra("uid", 0);
        }
        DebugLog.debug(TAG, String.format("circle type=%s uid=%s", type, uid));

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both managers get this screen's handler here and not in onCreate, so replies go to
        // whichever activity resumed most recently.
        FavoriteResponseHandler.getInstance().setHandler(this.mUiHandler);
        mCircleManager.setHandler(mUiHandler);

        // Syncing is scoped to this uid and type while the screen is in front; onPause calls
        // resetSync to stop it.
        mCircleManager.setSync(uid, type);
        CircleCommentMessage item = mCircleManager.getNote(type);
        if (null != item) {
            // The header row is filled from the stored note for this type only when one exists;
            // otherwise the placeholder row keeps whatever the adapter shows by default.
            ccli.setHeaderInfo(item, type);
        }
        // 发送隐藏朋友圈通知的广播
        Intent intent = new Intent("action.yixin.hide.circle.notification");
        AppContext.context.sendBroadcast(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCircleManager.resetSync();
    }

    /**
     * 设置按键布局及listview数据
     */
    public void init() {
        // 设置标题
        CommentTitleLayout cl = (CommentTitleLayout) this.findViewById(R.id.stitle_layout);
        TextView tvtitle = cl.getCenterText();
        tvNoData = (TextView) findViewById(R.id.tvNoData);

        // 根据朋友圈的类型设置标题文字及按钮显示
        myInfo = PersonalInfoManager.getInstance().getUserDetail(myUid);
        // Title choice: type 2 shows the owner's display name plus a suffix, or the "my friends"
        // title for the signed-in user; type 3 and every other type get fixed strings. If another
        // user's details are not cached, the title is left unchanged.
        if (type == 2) {
            if (uid != AppContext.helper.getLong("key.account.uid")) {
                PersonalInfo mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(uid);
                if (null != mPersonalInfo) {
                    tvtitle.setText(new StringBuilder(String.valueOf(mPersonalInfo.getDisplayName())).append(getString(R.string.circle_other_friend)).toString());
                }
            } else {
                tvtitle.setText(this.getString(R.string.circle_my_friend));
            }
        } else if (type == 3) {
            tvtitle.setText(this.getString(R.string.circle_type4));
        } else {
            tvtitle.setText(this.getString(R.string.circle_recommend));
        }

        // First page is 20 cached posts; the header placeholder added next makes the list 21 long
        // for a full page, which is the threshold processResult checks with size below 21.
        circleList = this.mCircleManager.loadTopicsPage(0, 20, uid, type);
        PostDetail notifyMessage = new PostDetail();
        notifyMessage.commentCount = -2;
        circleList.add(0, notifyMessage);
        DebugLog.debug(TAG, String.format("circleList database count=%s", circleList.size()));
        if (circleList.size() > 1) {
            // The list is read as newest first: index 1 gives the newest commentCount used as the
            // refresh cursor and the last index gives the oldest.
            currentMaxTopicId = ((PostDetail) circleList.get(1)).commentCount;
            currentMinTopicId = ((PostDetail) circleList.get(circleList.size() - 1)).commentCount;
        }
        DebugLog.debug(TAG, String.format("new topic id=%s", currentMaxTopicId));
        // 评论区域
        replayRL = (RelativeLayout) this.findViewById(R.id.health_circle_comment_rl);
        bottomEmojiLayout = (RelativeLayout) findViewById(R.id.health_circle_bottom_layout);
        // On the signed-in user's own type 2 page both title buttons are shown (add content and
        // the fans view); for other types the action button opens add content through the
        // throttled listener.
        if (this.type == 2) {
            if (uid == AppContext.helper.getLong("key.account.uid")) {
                Button btRight = cl.getSecondActionButton();
                btRight.setBackgroundResource(R.drawable.title_bt_background);
                btRight.setVisibility(View.VISIBLE);
                btRight.setOnClickListener(new AddContentClickListener(this));

                Button btCustom = cl.getActionButton();
                btCustom.setVisibility(View.VISIBLE);
                btCustom.setBackgroundResource(R.drawable.title_bt_back);
                btCustom.setOnClickListener(new LookFansClickListener(this));
            }
        } else {
            Button btRight = cl.getActionButton();
            btRight.setVisibility(View.VISIBLE);
            btRight.setBackgroundResource(R.drawable.title_bt_background);
            btRight.setOnClickListener(new ThrottledAddContentClickListener(this));
        }
        // 比较后如果不是自己
        if (uid != AppContext.helper.getLong("key.account.uid")) {
            Button btRight = cl.getActionButton();
            btRight.setVisibility(View.GONE);
        }

        mPullDownView = (PullDownView) findViewById(R.id.health_circle_pull_down_view);
        mPullDownView.enableAutoFetchMore();
        mPullDownView.setOnPullDownListener(new HealthCirclePullListener(this));
        circleContentList = mPullDownView.getListView();

        circleContentList.setDivider(this.getResources().getDrawable(R.drawable.bg_color));
        circleContentList.setDividerHeight(0);
        circleContentList.setCacheColorHint(0);
        circleContentList.setFadingEdgeLength(0);
        circleContentList.setVerticalScrollBarEnabled(false);
        circleContentList.setOnItemClickListener(new ReplyHideItemClickListener(this));
        // Item clicks still reach ReplyHideItemClickListener; setClickable(false) only concerns
        // the list view's own click state.
        circleContentList.setClickable(false);

        ccli = new CircleContentAdapter(circleList, this, mUiHandler, type);
        circleContentList.setAdapter(ccli);
        ccli.notifyDataSetChanged();
        // 评论输入框及事件监听
        commentET = (EmojiEditText) this.findViewById(R.id.health_circle_comment_et);
        Button sendCommentBT = (Button) this.findViewById(R.id.health_circle_send_comment_bt);
        // Without cached details for the signed-in user the send button gets no listener, so
        // tapping it does nothing.
        if (null != myInfo) {
            sendCommentBT.setOnClickListener(new SendCommentClickListener(this));
        }

        ImageView emojiRL = (ImageView) this.findViewById(R.id.health_circle_emoji_im);
        emojiRL.setOnClickListener(new ShowInputClickListener(this));

        commentET.setOnTouchListener(new ShowInputTouchListener(this));
        // 没网络，控制下拉事件
        if (!CommonUtils.checkNetworkAvailable()) {
            mPullDownView.notifyDidLoad();
            mPullDownView.notifyDidRefresh();
        } else {
            // Asks for posts newer than currentMaxTopicId, which is 0 when the cache was empty;
            // the answer comes back in processResult with arg2 1.
            mCircleManager.sendTopicRequest(type, 1, currentMaxTopicId, uid); // 下拉刷新
            if (circleList.size() > 1) {
                // Comment refresh only runs when at least one real post exists beyond the header.
                updateCircleTopicComment();
            }
            initBottomVIew();
        }
    }

    private void updateCircleTopicComment() {
        long curTime = System.currentTimeMillis();
        // Type 1 always refreshes; other types skip the request when the current millisecond time
        // minus getLatestDiscussId is below 300000.
        if (type != 1
                && (curTime - mCircleManager.getLatestDiscussId(myUid, uid) < 300000)) {
            return;
        }
        ArrayList list = mCircleManager.loadByUid(type, uid);
        if (null != list && list.size() > 0) {
            // The values from loadByUid are joined with commas into one request so all listed
            // topics are checked in a single call.
            String topicIdString = CommonUtils.joinList(list, ",");
            AppContext.engine.getCircleChangeTitle(type, topicIdString, uid);
        }
    }

    /**
     * 显示评论编辑框
     *
     * @param commentCount 朋友圈内容消息的标识
     * @param replyUid     评论者的uid
     */
    public void showUserAddComment(int commentCount, long replyUid) {
        // 显示评论输入框及底下的键盘及表情框
        commentET.setHint("");
        // This overload does not use replyUid: it clears the hint and accepterUid, so the comment
        // targets the post itself.
        accepterUid = 0;
        this.currentCircleContentId = commentCount;
        // If the bar is hidden it is shown and the keyboard opened; if it is already open the
        // keyboard is only reopened when the emoji panel is hidden, so an open emoji panel is not
        // covered by the keyboard.
        if (replayRL.getVisibility() != LinearLayout.VISIBLE) {
            replayRL.setVisibility(LinearLayout.VISIBLE);
            commentET.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentET, 0);
        } else if (bottomEmojiLayout.getVisibility() != View.VISIBLE) {
            commentET.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentET, 0);
        }

    }

    /**
     * 显示评论编辑框,显示回复者名字
     */
    public void showUserAddComment(int commentCount, long replyUid, String replyName) {
        // 显示评论输入框及底下的键盘及表情框
        if (replayRL.getVisibility() != LinearLayout.VISIBLE) {
            replayRL.setVisibility(LinearLayout.VISIBLE);
            commentET.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentET, 0);
        } else if (bottomEmojiLayout.getVisibility() != View.VISIBLE) {
            commentET.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentET, 0);
        }
        // 这里面传的是当前内容表标识
        this.currentCircleContentId = commentCount;
        // 标签设置成需要回复的人的昵称
        replayRL.setTag(replyName);
        // Replying to one's own comment is treated as a plain comment: accepterUid goes back to 0
        // and no "reply to" hint is shown.
        if (replyUid != myUid) {
            this.accepterUid = replyUid;
            // 添加提示
            commentET.setHint(new StringBuilder(String.valueOf(getString(R.string.circle_replay_hint))).append(replyName).toString());
        } else {
            this.accepterUid = 0;
            commentET.setHint("");
        }
    }

    // 添加朋友圈内容
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CIRCLE_ADD_CONTENT: {
                // A cancelled add screen returns without reading data, so a null Intent is never
                // touched on that path.
                if (resultCode != Activity.RESULT_OK)
                    return;
                Bundle bundle = data.getExtras();
                ArrayList aFilterArrayList = (ArrayList) bundle.getSerializable("circleArray");
                // The avatar bytes are looked up by the first returned post's topicId and decoded
                // into its cover bitmap before insertion.
                byte[] bs = PersonalInfoManager.getInstance().getAvatarBytes(((PostDetail) aFilterArrayList.get(0)).topicId);
                if (bs != null) {
                    ((PostDetail) aFilterArrayList.get(0)).cover = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                }
                if (aFilterArrayList.size() > 0) {
                    // Scans circleList for an entry whose commentCount equals the first new
                    // post's; a match stops without inserting, while reaching the end inserts the
                    // whole batch just after the header and scrolls to the top. Example: list
                    // [header(-2), 40, 38] and a new post 41 gives [header, 41, 40, 38].
                    for (int index = 0; ; index++) {
                        // 列表中没有该内容时才添加
                        if (index >= circleList.size()) {
                            circleList.addAll(1, aFilterArrayList);
                            ccli.notifyDataSetChanged();
                            if (circleList.size() > 0) {
                                circleContentList.setSelection(0);
                            }
                            break;
                        }
                        int topicId = ((PostDetail) aFilterArrayList.get(0)).commentCount;
                        int commentCount = ((PostDetail) circleList.get(index)).commentCount;
                        if (commentCount == topicId) {
                            break;
                        }
                    }
                }

            }
            break;
            // 转发朋友圈内容
            case CIRCLE_TRANSPOND_CONTENT: {
                if (resultCode != Activity.RESULT_OK)
                    return;
                Bundle bundle = data.getExtras();
                ArrayList aFilterArrayList = (ArrayList) bundle.getSerializable("circleArray");
                int circleType = (Integer) bundle.getSerializable("circleType");

                // Forwarded posts are only inserted when the add screen reports circleType 1, and
                // unlike the add case no duplicate check is made.
                if (circleType == 1) {
                    byte[] bs = PersonalInfoManager.getInstance().getAvatarBytes(((PostDetail) aFilterArrayList.get(0)).topicId);
                    if (bs != null) {
                        ((PostDetail) aFilterArrayList.get(0)).cover = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    }
                    if (aFilterArrayList.size() > 0) {
                        circleList.addAll(1, aFilterArrayList);
                        ccli.notifyDataSetChanged();
                        if (circleList.size() > 0) {
                            circleContentList.setSelection(0);
                        }
                    }
                }

            }
            break;
            default:
                break;
        }

    }

    private void processCircleGetThumb(Message msg) {
        CircleHealthImages currentPic = (CircleHealthImages) msg.obj;
        // arg1 0 is the success path: the matching image in the post gets the new thumbnailPath
        // and the list redraws. That path returns early, so its key stays in
        // imageThumbDownLoadList and checkThumbDownloadExists keeps reporting it.
        if (msg.arg1 == 0) {
            PostDetail item = findCircleContent(currentPic.topicId);
            if (null != item) {
                for (int i = 0; i < item.images.size(); ++i) {
                    if (((CircleHealthImages) item.images.get(i)).imageId == currentPic.imageId) {
                        ((CircleHealthImages) item.images.get(i)).thumbnailPath = currentPic.thumbnailPath;
                        ccli.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
        // Reached on failure or when the post or image is no longer in the list; the key is
        // rebuilt exactly as in getCirclePic, e.g. topicId 12 and imageId 3 give "123", so a later
        // getCirclePic can ask again.
        imageThumbDownLoadList.remove(new StringBuilder(String.valueOf(currentPic.topicId)).append(currentPic.imageId).toString());
    }

    /**
     * Linear search by commentCount, the field this screen uses as a row's id; the header
     * placeholder has -2, so an id of -2 returns the header. Returns null when nothing matches.
     */
    public PostDetail findCircleContent(int id) {
        for (int index = 0; index < circleList.size(); index++) {
            if (((PostDetail) circleList.get(index)).commentCount == id) {
                return (PostDetail) circleList.get(index);
            }
        }
        return null;
    }

    @Override
    public void processResult(Message msg) {
        int i = 0;
        // Every message closes the progress dialog first, which is how the dialog opened by
        // collectText and collectCircleImage is dismissed once their reply arrives.
        closeProgressDialog();
        switch (msg.what) {
            // 下载朋友圈的缩略图
            case 40005:
                processCircleGetThumb(msg);
                break;

            case 40003:
                PostDetail circleNotifyMessage = (PostDetail) msg.obj;
                for (i = 0; i < circleList.size(); i++) {
                    // The incoming message's type field identifies the row to update; that row
                    // then takes the message's commentCount, images and version, so its id can
                    // change here.
                    if (((PostDetail) circleList.get(i)).commentCount == circleNotifyMessage.type) {
                        PostDetail item = (PostDetail) circleList.get(i);
                        item.commentCount = circleNotifyMessage.commentCount;
                        item.images = circleNotifyMessage.images;
                        item.version = circleNotifyMessage.version;
                        circleList.set(i, item);
                        break;
                    }
                }
                // Only when arg1 is 0 does the refresh cursor move to the updated row's new
                // commentCount.
                if (msg.arg1 == 0) {
                    currentMaxTopicId = circleNotifyMessage.commentCount;
                }
                if (circleList.size() > 1) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
                ccli.notifyDataSetChanged();
                break;

            case 70036:
                if (0 == msg.arg1) {
                    CommonUtils.showGlobalToast(getString(R.string.favorites_collect_succeed));
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.favorites_collect_failed));
                }
                break;

            case 40008: {
                HashMap dataMap = (HashMap) msg.obj;
                // Values in the map arrive as strings and are parsed, so a non-numeric value
                // throws NumberFormatException; messages for a different circle type are ignored.
                int delTopicId = Integer.parseInt((String) dataMap.get("topicId"));
                int typeFromServer = Integer.parseInt((String) dataMap.get("type"));
                if (typeFromServer == type) {
                    for (i = 0; i < circleList.size(); i++) {
                        if (((PostDetail) circleList.get(i)).commentCount == delTopicId) {
                            circleList.remove(i);
                            ccli.notifyDataSetChanged();

                        }
                    }
                }
            }
            break;
            case 40009: {
                HashMap dataMap = (HashMap) msg.obj;
                int delTopicId = Integer.parseInt((String) dataMap.get("topicId"));
                int delCommentId = Integer.parseInt((String) dataMap.get("commentId"));
                int typeFromServer = Integer.parseInt((String) dataMap.get("type"));
                // Finds the post, removes the first comment whose NotifyMessage type equals
                // commentId and redraws. The method returns after the first matching post whether
                // or not the comment was found, so later posts with the same id are not searched.
                if (typeFromServer == type) {
                    for (i = 0; i < circleList.size(); i++) {
                        if (((PostDetail) circleList.get(i)).commentCount == delTopicId) {
                            ArrayList showClist = ((PostDetail) circleList.get(i)).comments;
                            if (null != showClist) {
                                for (int j = 0; j < showClist.size(); j++) {
                                    if (((NotifyMessage) showClist.get(j)).type == delCommentId) {
                                        showClist.remove(j);
                                        ccli.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                            return;
                        }
                    }
                }
            }
            break;
            case 102:
                ccli.notifyDataSetChanged();
                break;
            case 40007:
                ArrayList clist = (ArrayList) msg.obj;
                // The target post comes in arg2 and its new comments in obj; they are appended to
                // that post's comments, and the list redraws even if no post matched.
                int topicId = msg.arg2;
                for (i = 0; i < circleList.size(); i++) {
                    if (((PostDetail) circleList.get(i)).commentCount == topicId) {
                        PostDetail item = (PostDetail) circleList.get(i);
                        item.comments.addAll(clist);
                        circleList.set(i, item);
                        break;
                    }
                }
                ccli.notifyDataSetChanged();
                break;

            case 40001:
                mPullDownView.notifyDidLoad();
                // arg1 0 means the reply holds posts; arg2 1 marks a refresh for newer posts, any
                // other value a load of older posts.
                if (msg.arg1 == 0) {
                    ArrayList topicList = (ArrayList) msg.obj;
                    if (topicList.size() > 0) {
                        if (msg.arg2 == 1) {
                            // Each post not listed yet goes after the header, in the reply's order.
                            int at = 1;
                            for (PostDetail cm : (ArrayList<PostDetail>) topicList) {
                                boolean isAdd = true;
                                for (PostDetail item : (ArrayList<PostDetail>) circleList) {
                                    if (item.commentCount == cm.commentCount
                                            && item.topicId == cm.topicId) {
                                        isAdd = false;
                                        break;
                                    }
                                }
                                if (isAdd) {
                                    circleList.add(at++, cm);
                                }
                            }
                        } else {
                            // Older posts are appended at the end without a duplicate check.
                            circleList.addAll(circleList.size(), topicList);
                        }
                        // Cursors are recomputed from the merged list so the next refresh asks
                        // after the newest row and the next load asks before the oldest.
                        currentMaxTopicId = ((PostDetail) circleList.get(1)).commentCount;
                        currentMinTopicId = ((PostDetail) circleList.get(circleList.size() - 1)).commentCount;
                        ccli.notifyDataSetChanged();
                        if (msg.arg2 == 1) {
                            mPullDownView.notifyDidRefresh();
                        } else {
                            mPullDownView.notifyDidMore(false);
                        }
                    } else {
                        if (msg.arg2 == 1) {
                            mPullDownView.notifyDidRefresh();
                        } else {
                            mPullDownView.notifyDidMore(true);
                        }
                    }
                    // Applies to refreshes too: with the header, fewer than 21 rows means under
                    // one 20-post page, so the pull view receives notifyDidMore(true), the same
                    // call the empty-reply branch makes for loads.
                    if (circleList.size() < 21) {
                        mPullDownView.notifyDidMore(true);// 不足一页数据
                    }
                } else {
                    // On a failed reply the pull view is still released so its spinner stops; load
                    // failures pass false.
                    if (msg.arg2 == 1) {
                        mPullDownView.notifyDidRefresh();
                    } else {
                        mPullDownView.notifyDidMore(false);
                    }
                }
                // The empty-state text shows whenever only the header row remains.
                if (circleList.size() > 1) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);

                }
                break;

            case 70062:
                ccli.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    public void getCirclePic(CircleHealthImages image) {
        // extraCode carries this screen's circle type with the image, and the key is recorded
        // before the request so callers can use checkThumbDownloadExists to avoid a second
        // download.
        image.extraCode = type;
        imageThumbDownLoadList.put(new StringBuilder(String.valueOf(image.topicId)).append(image.imageId).toString(), "");
        AppContext.engine.getCirclePicture(image, 1, type);

    }

    public boolean checkThumbDownloadExists(int topicId, int imageId) {
        return imageThumbDownLoadList.containsKey(new StringBuilder(String.valueOf(topicId)).append(imageId).toString());
    }

    public void delTopic(int p_TopicId, int circleType) {
        DialogBuilder ad = new DialogBuilder(this);
        ad.setTitle(R.string.alert_title);
        ad.setMessage(R.string.alert_del_content_message);
        // The positive button is labelled cancel and has no listener; the negative button is the
        // confirm action that runs DeleteCircleClickListener with the type and topic id.
        ad.setPositiveButton(R.string.alert_cancel, null);
        ad.setNegativeButton(R.string.alert_enter, new DeleteCircleClickListener(this, circleType, p_TopicId));
        ad.create().show();
    }

    public void delTopicComment(int topicId, int commentId, int circleType) {
        DialogBuilder ad = new DialogBuilder(this);
        ad.setTitle(R.string.alert_title);
        ad.setMessage(R.string.alert_del_content_message);
        ad.setPositiveButton(R.string.alert_cancel, null);
        // Same dialog layout as delTopic; confirming passes commentId, circleType and topicId to
        // DeleteCommentClickListener.
        ad.setNegativeButton(R.string.alert_enter, new DeleteCommentClickListener(this, commentId, circleType, topicId));
        ad.create().show();

    }

    public void transpond(PostDetail cnm) {
        // Opens the add-content screen in forwarding mode with the post's text and title; the
        // result comes back through CIRCLE_TRANSPOND_CONTENT in onActivityResult.
        Intent intent = new Intent(HealthCircleActivity.this, HealthCircleAddContentActivity.class);
        intent.putExtra("circleContent", cnm.displayText);
        intent.putExtra("userName", cnm.title);
        intent.putExtra("type", type);
        intent.putExtra("is_transport", true);
        startActivityForResult(intent, CIRCLE_TRANSPOND_CONTENT);

    }

    // 文字收藏
    public void collectText(long uid, long timeStamp, String msgText) {
        // Offline, the call returns with no progress dialog and no message; otherwise the dialog
        // stays up until processResult closes it.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }
        MyFavorites item = new MyFavorites();
        // Favourite type 2 is used here for text and 3 in collectCircleImage; the three zero ids
        // and null mark the request as not tied to a circle image.
        item.type = 2;
        item.senderUid = uid;
        item.senderTime = timeStamp;
        item.content = msgText;
        this.showProgressDialog(this.getString(R.string.progress_title), this.getString(R.string.favorites_collect_text));
        AppContext.engine.addFavorite(item, 0, 0, 0, null);
    }

    /**
     * 好友圈图片收藏
     */
    public void collectCircleImage(long p_Uid, long p_TimeStamp, String p_ThumbPath, String p_SourcePath, int p_TopicId, int p_CommentId, int p_ImgPos) {
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }
        MyFavorites item = new MyFavorites();
        item.type = 3;
        item.senderUid = p_Uid;
        item.senderTime = p_TimeStamp;
        item.thumbPath = p_ThumbPath;
        item.imgPath = p_SourcePath;
        this.showProgressDialog(this.getString(R.string.progress_title), this.getString(R.string.favorites_collect_text));
        // Unlike collectText, the topic, comment and image position are sent so the favourite can
        // point at one image of a post.
        AppContext.engine.addFavorite(item, p_TopicId, p_CommentId, p_ImgPos, "");

    }

    /**
     * 重发
     */
    public void reSendContent(final int topicId, final int commentCount) {
        // Runs CircleImageZipTask on a new plain thread, so it does not block the UI thread and
        // has no link to the activity lifecycle.
        Thread t = new Thread(new CircleImageZipTask(HealthCircleActivity.this, topicId, commentCount));
        t.start();
    }

    final String getImageTempSavePath(int value) {
        // Builds tempDir, a slash, the value and a trailing slash, e.g. value 7 gives tempDir
        // followed by "/7/".
        return new StringBuilder(String.valueOf(AppStoragePaths.tempDir)).append("/").append(value).append("/").toString();
    }

    /**
     * 评论表情
     */
    private void initBottomVIew() {
        // The comment field's input type is saved before the emoji panel can switch it to
        // TYPE_NULL, so showSoftInputMethod can restore it.
        inputTypeEmoji = commentET.getInputType();
        this.bottonViewLayout = (LinearLayout) findViewById(R.id.llHealthCircleBottomNavView);
        this.viewPager = (ViewPager) findViewById(R.id.vpEmojiPages);
        bottomEmojiLayout = (RelativeLayout) findViewById(R.id.health_circle_bottom_layout);
        // Exceptions and Errors from building the emoji pages are caught and printed, so a failure
        // leaves the feed usable without the panel.
        try {
            emojiManagerTwo();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private void emojiManagerTwo() {
        this.listData = new ArrayList();
        // Page count is a ceiling division by 26; e.g. 100 placeholder texts give 3 full pages
        // plus 1 for the remainder, so 4 pages, each becoming one GridView and one dot.
        int curEmojiPageCount = (TalkResourceIds.placeholderTexts.length / 26)
                + (((TalkResourceIds.placeholderTexts.length % 26) > 0 ? 1 : 0));
        this.initBottomNavView(bottonViewLayout, curEmojiPageCount);
        for (int i = 0; i < curEmojiPageCount; i++) {
            GridView gridView = (GridView) this.getLayoutInflater().inflate(R.layout.expression_gridview, null);
            this.initEmojiListDatas(gridView, (i + 1));
            listData.add(gridView);
        }
        CirclePagerAdapter mpa = new CirclePagerAdapter(this, listData);
        viewPager.setAdapter(mpa);
    }

    private void initEmojiListDatas(GridView gridView, int curPage) {
        ArrayList listItems = new ArrayList();
        String[] comments = TalkResourceIds.placeholderTexts;
        String[] commentsInfo = new String[(EMOJINUM + 1)];
        // A page holds indices 27*(page-1) up to 27*page, cut at the array length. Example with
        // 100 texts: page 4 covers 81 to 99, 19 emoji, and the delete cell then lands at position
        // 19.
        int max = comments.length - EMOJINUM * curPage > 0 ? EMOJINUM * curPage
                : comments.length;
        for (int index = EMOJINUM * (curPage - 1); index < max; index++) {
            // Text lookup relies on drawableIds being resource ids counted from face_001, so the
            // id difference is the index into placeholderTexts.
            commentsInfo[index - EMOJINUM * (curPage - 1)] = comments[TalkResourceIds.drawableIds[index]
                    - R.drawable.face_001];
        }
        for (int index = EMOJINUM * (curPage - 1); index < max; index++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("emoji", TalkResourceIds.drawableIds[index]);
            listItems.add(listItem);
        }
        HashMap<String, Object> deleItem = new HashMap<String, Object>();
        deleItem.put("emoji", R.drawable.biaoqing_del);
        listItems.add(deleItem);
        // The delete cell is always last, and its matching text slot is set to "DEL" for
        // EmojiItemClickListener to tell it apart from emoji texts.
        commentsInfo[listItems.size() - 1] = "DEL";
        initEmojiGridViewData(gridView, listItems, commentsInfo);
    }

    private void initEmojiGridViewData(final GridView gridView, ArrayList<Map<String, Object>> listItems,
                                       String[] commentsInfo) {
        // Each cell shows the drawable stored under the "emoji" key in the item_image view; click
        // handling works from the parallel commentsInfo array, so both must keep the same order.
        SimpleAdapter adapterItem = new SimpleAdapter(this, listItems, R.layout.expression_item, new String[]{"emoji"},
                new int[]{R.id.item_image});
        gridView.setNumColumns(7);
        gridView.setAdapter(adapterItem);
        gridView.setOnItemClickListener(new EmojiItemClickListener(this, commentsInfo));

    }

    private void initBottomNavView(LinearLayout parent, int count) {
        mDotImageViews = new ImageView[count];
        // Existing dots are cleared so the row holds exactly one dot per page; the first uses d1
        // and the rest d2, with a 12 pixel left gap between dots.
        parent.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.removeAllViews();
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i != 0) {
                linearLayout.setPadding(12, 0, 0, 0);
            }
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mDotImageViews[i] = imageView;
            if (i == 0) {
                mDotImageViews[i].setBackgroundResource(R.drawable.d1);
            } else {
                mDotImageViews[i].setBackgroundResource(R.drawable.d2);
            }
            linearLayout.addView(mDotImageViews[i]);
            parent.addView(linearLayout);
        }
        // Must run after viewPager is found in initBottomVIew, since the listener is attached to
        // it here.
        viewPager.setOnPageChangeListener(new DotPageChangeListener(this));
    }

    public void hideSoftInputMethod(EditText ed) {

        // Hides the keyboard while leaving the field focusable so the emoji panel can type into
        // it. The focus flag is set by reflection: API 16 and later use setShowSoftInputOnFocus,
        // 14 and 15 setSoftInputShownOnFocus, and older versions or a missing method fall back to
        // TYPE_NULL.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes a keyboard that is already showing, since changing the focus flag alone only
        // affects later focus.
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    public void showSoftInputMethod(EditText ed) {

        // Mirror of hideSoftInputMethod: the window resizes for the keyboard again, the focus flag
        // is set back to true, and where that cannot be done the saved inputTypeEmoji is restored;
        // this method does not open the keyboard itself.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            ed.setInputType(inputTypeEmoji);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, true);
            } catch (NoSuchMethodException e) {
                ed.setInputType(inputTypeEmoji);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel and the comment bar; the activity only finishes when
        // the comment bar is already hidden.
        if ((replayRL.getVisibility() == LinearLayout.VISIBLE)) {
            if(bottomEmojiLayout.getVisibility() == View.VISIBLE) {
                bottomEmojiLayout.setVisibility(View.GONE);
            }
            replayRL.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
