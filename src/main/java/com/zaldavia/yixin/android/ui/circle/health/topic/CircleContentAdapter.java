/*
 * Binds health circle posts to list rows. Row 0 also carries the current user's header and an
 * optional unread-message banner supplied through setHeaderInfo. Every row shows the post author's
 * avatar, date, title, expandable text and up to three rows of thumbnails. Depending on the post's
 * version, a row then shows either a comment list, a resend footer or neither, plus a delete
 * control for the user's own posts. Thumbnails missing on disk appear as placeholders and are
 * requested through the activity. Taps, long presses and comment actions go back to
 * HealthCircleActivity through small listener classes that each hold this adapter.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.CircleCommentMessage;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.NotifyMessage;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleActivity;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.EmojiParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleContentAdapter extends BaseAdapter {
    static final String TAG = CircleContentAdapter.class.getSimpleName();
    HealthCircleActivity activity;
    /**
     * Banner data for row 0; null hides the banner, and ViewMoreClickListener sets it back to null
     * after opening the message screen.
     */
    CircleCommentMessage headerInfo;
    /**
     * Passed to BitmapLoader.loadBitmap when an author avatar bitmap is requested.
     */
    private Handler handler;
    /**
     * Rows are PostDetail objects. The caller's list reference is kept, so getCount and getView
     * see its changes after notifyDataSetChanged.
     */
    private List items;
    boolean headerExpanded = false;

    /**
     * Set by the long-click listeners so the touch listeners swallow the release that ends the long
     * press; cleared on that release.
     */
    boolean longPressed = false;
    /**
     * 设备像素密度
     */
    private float density = 1.0F;
    /**
     * Set by setHeaderInfo and read by ViewMoreClickListener as the "type" extra; row binding
     * itself uses activity.type.
     */
    int type;

    private int initialType;
    /**
     * Holder of the row currently being bound; getView overwrites it on each call.
     */
    private TopicViewHolder holder;

    /**
     * If the display metrics can't be read, density falls back to 1, which makes the dp-based
     * sizes in getView equal raw pixels.
     */
    public CircleContentAdapter(List items, HealthCircleActivity a, Handler h, int type) {
        this.handler = h;
        this.items = items;
        activity = a;
        initialType = type;

        try {
            density = a.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            density = 1f;
        }
    }

    /**
     * Stores the banner data and type and requests a redraw, after which row 0 shows or hides the
     * banner.
     */
    public final void setHeaderInfo(CircleCommentMessage headerInfo, int type) {
        this.headerInfo = headerInfo;
        notifyDataSetChanged();
        this.type = type;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Uses the post's commentCount as the row id; the click listeners and the thumbnail tags pass
     * this same value to the activity as the post or topic id.
     */
    public long getItemId(int position) {
        return ((PostDetail) this.items.get(position)).commentCount;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; the holder is stored as the view's tag so
        // that a recycled view reuses its looked-up children.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.circle_content_item, null);
            holder = new TopicViewHolder(this, convertView);
            convertView.setTag(holder);
        }

        holder = (TopicViewHolder) convertView.getTag();

        // 设置标题栏
        if (position == 0) {
            // The header is bound on every draw of row 0, so a recycled row shows the current
            // name, avatar and banner.
            holder.headerLayout.setVisibility(View.VISIBLE);
            // Listeners on the header views are cleared here, so a recycled header row keeps no
            // click handling from earlier binds.
            holder.moreIcon.setOnClickListener(null);
            // The header shows the profile of activity.uid; without a cached profile, the name and
            // avatar are left as they were.
            PersonalInfo userInfo = PersonalInfoManager.getInstance()
                    .getUserDetail(activity.uid);

            if (userInfo != null) {
                holder.timeText.setText(userInfo.getDisplayName());

                byte[] bytes = PersonalInfoManager.getInstance()
                        .getAvatarBytes(activity.uid);

                if (bytes != null) {
                    Bitmap avatar = BitmapFactory.decodeByteArray(bytes,
                            0, bytes.length);
                    holder.secondaryAvatar.setBitmapBadge(avatar, userInfo.role,
                            userInfo.authDoctor, userInfo.docScore);
                }
                else {
                    holder.secondaryAvatar.setBadge(userInfo.role,
                            userInfo.authDoctor, userInfo.docScore);
                }

                holder.secondaryAvatar.setOnClickListener(null);
            }

            if (headerInfo != null) {
                View blueLayout = holder.background;
                TextView positionText = (TextView)blueLayout.findViewById(R.id.blue_header_text);
                blueLayout.setVisibility(View.VISIBLE);
                // The banner text is headerInfo.position followed by the unread-message string;
                // with no avatar bitmap, the image view keeps its previous content.
                positionText.setText(
                        headerInfo.position
                                + activity.getResources().getString(
                                R.string.message_unread));
                ImageView avatar = (ImageView)blueLayout.findViewById(R.id.avatar_image);
                if (headerInfo.avatar != null) {
                    avatar.setImageBitmap(headerInfo.avatar);
                }
                blueLayout.setOnClickListener(new ViewMoreClickListener(this, blueLayout));

            }
            else {
                holder.background.setVisibility(View.GONE);
            }

            // Row 0 hides its divider; every other row shows the divider and hides the header
            // block.
            holder.divider.setVisibility(View.GONE);
        }
        else {
            // 如果不是第一条消息正常显示
            holder.divider.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);
        }

        PostDetail item = (PostDetail) items.get(position);

        // When a post's commentCount is -2, none of that post's content is shown in the row.
        if (item.commentCount == -2) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);

            /**
             * 设置圆头像及状态
             */
            if (item.cover != null) {
                // A cover bitmap already on the post is used with the post's own badge fields.
                // Otherwise a badge without a bitmap is shown first, and the author's base info,
                // looked up by item.topicId, decides the avatar.
                holder.avatar.setBitmapBadge(item.cover, item.sort, item.status, item.flags);
            }
            else {
                holder.avatar.setBadge(item.sort, item.status, item.flags);

                long fromuid = item.topicId;

                TopicViewHolder holder1 = holder;
                PersonalBaseInfo baseInfo = PersonalInfoManager.getInstance().getBaseInfo(fromuid);

                // A bitmap is requested only when a client avatar version above 0 exists; if
                // loadBitmap returns null, only the badge is shown.
                if (baseInfo.versionObj.clientAvatarVersion > 0) {
                    ImageRequest imageRequest = new ImageRequest();
                    imageRequest.type = 102;
                    imageRequest.requester = String.valueOf(baseInfo.uid);
                    imageRequest.key = String.valueOf(baseInfo.uid);
                    Bitmap avatar = BitmapLoader.loadBitmap(handler, imageRequest);
                    if (avatar != null) {
                        holder1.avatar.setBitmapBadge(avatar, baseInfo.role, baseInfo.authDoctor, baseInfo.subRole);
                    }
                    else {
                        holder1.avatar.setBadge(baseInfo.role, baseInfo.authDoctor, baseInfo.subRole);
                    }
                }
                else
                    holder1.avatar.setBadge(baseInfo.role, baseInfo.authDoctor, baseInfo.subRole);
                // When the local and server avatar versions differ, the avatar file is loaded
                // again; this repeats on every bind until the versions match.
                if (baseInfo.versionObj.clientAvatarVersion != baseInfo.versionObj.serverAvatarVersion) {
                    PersonalInfoManager personalinfomanager = PersonalInfoManager.getInstance();
                    long l = baseInfo.uid;
                    int i = baseInfo.versionObj.serverAvatarVersion;
                    personalinfomanager.loadAvatarFile(l);
                }
            }

            // Listeners are rebuilt on every bind so that they hold the PostDetail of the row now
            // shown, not one from a recycled row.
            holder.avatar.setOnClickListener(new TopicPraiseListener(this, item));
            holder.dateText.setText(DateFormatUtils.formatTime(item.content, activity));

            holder.nameText.setText(item.title);
            CharSequence displayText = item.displayText;

            // Clearing first keeps a recycled row from showing the previous post's text; the
            // expand listener is keyed by commentCount.
            holder.contentText.clearContent();
            holder.contentText.setExpandListener(new TopicStatusCallback(this, item), item.commentCount);

            // The text is parsed for emoji at the view's current text size; null or empty text
            // hides the text view.
            if (displayText != null && !displayText.equals("")) {
                holder.contentText.setVisibility(View.VISIBLE);
                float textSize = holder.contentText.getTextSize();
                CharSequence displayText1 = EmojiParser.parse(activity, item.displayText, 0, textSize);
                holder.contentText.setContent(displayText1, item.pageIndex, item);
            }
            else {
                holder.contentText.setVisibility(View.GONE);
            }

            CollapsibleTextView tv = holder.collapsibleText;

            // When activity.type is 3, the text gets the item-level touch and long-click
            // listeners; other types get the variants that also receive the PostDetail.
            if (activity.type == 3) {
                tv.contentView.setOnTouchListener(new ItemTouchResetListener(this));
                tv.contentView.setOnLongClickListener(new TopicTextLongClickListener(this, tv));
            } else {
                tv.contentView.setOnTouchListener(new ContentTouchResetListener(this));
                tv.contentView.setOnLongClickListener(new TopicContentLongClickListener(this, item, tv));
            }

            if (item.images != null && item.images.size() > 0) {
                // The thumbnail rows are emptied first because a recycled row still holds the
                // previous post's images.
                holder.imageRow1.removeAllViews();
                holder.imageRow2.removeAllViews();
                holder.imageRow3.removeAllViews();
                holder.imageRow1.setVisibility(View.VISIBLE);

                // Rows 2 and 3 are shown for more than 3 and more than 6 images; with 10 images,
                // the rows hold 3, 3 and 4.
                if (item.images.size() > 3) {
                    holder.imageRow2.setVisibility(View.VISIBLE);

                    if (item.images.size() > 6) {
                        holder.imageRow3.setVisibility(View.VISIBLE);
                    }
                }

                // count starts at 1: images 1 to 3 go to row 1, images 4 to 6 to row 2, and every
                // later image to row 3.
                int count = 1;

                for (CircleHealthImages ci : (ArrayList<CircleHealthImages>) item.images) {
                    boolean needDownloadThumb = false;
                    ImageView v;

                    // Each image takes one of three paths: no thumbnail path, a path whose file is
                    // missing, or an existing file. The first two show the update drawable as a
                    // placeholder and mark the image for download. Only the third gets a real
                    // thumbnail, a tag and click handling.
                    if ((ci.thumbnailPath == null) || ci.thumbnailPath.equals("")) {
                        // 下载缩略图
                        v = new ImageView(activity);
                        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        v.setImageDrawable(activity.getResources().getDrawable(R.drawable.update));
                        // The thumbnail side is a third of the screen width minus 100 dp and 9 px,
                        // capped at 73 dp. At 1080 px and density 3 this is (1080 - 300 - 9) / 3 =
                        // 257, capped to 219. At 480 px and density 1.5 it is (480 - 150 - 9) / 3
                        // = 107, which is under the 109.5 cap.
                        int w = (AppContext.screenWidth - (int) (100 * density) - 9) / 3;

                        if (w > 73 * density) {
                            // 限制图片显示大小
                            w = (int) (73 * density);
                        }

                        // 为图片View添加参数
                        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(w, w);
                        // The margin is 1.5 dp truncated to whole pixels, for example 4 at density
                        // 3.
                        int margin = (int) (1.5 * density);
                        layoutParam.setMargins(margin, margin, margin, margin);
                        v.setLayoutParams(layoutParam);

                        if (count <= 3) {
                            holder.imageRow1.addView(v);
                        } else if (count <= 6) {
                            holder.imageRow2.addView(v);
                        } else {
                            holder.imageRow3.addView(v);
                        }

                        // 请求下载缩略图
                        needDownloadThumb = true;
                    }
                    else {
                        File f = new File(ci.thumbnailPath);

                        if (!f.exists()) {
                            // 如果缩略图不存在
                            v = new ImageView(activity);
                            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            v.setImageDrawable(activity.getResources().getDrawable(R.drawable.update));
                            int w = (AppContext.screenWidth
                                    - (int) (100 * density) - 9) / 3;
                            if (w > 73 * density)
                                w = (int) (73 * density);
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                    w, w);
                            int margin = (int) (1.5 * density);
                            p.setMargins(margin, margin, margin, margin);
                            v.setLayoutParams(p);
                            if (count <= 3)
                                holder.imageRow1.addView(v);
                            else if (count <= 6)
                                holder.imageRow2.addView(v);
                            else
                                holder.imageRow3.addView(v);
                            needDownloadThumb = true;
                        } else {
                            // 如果缩略图存在
                            // 设置要显示的缩略图
                            v = new ImageView(activity);
                            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            v.setImageDrawable(Drawable
                                    .createFromPath(ci.thumbnailPath));
                            // The tag map carries imageId, the author uid narrowed to int, the
                            // post id taken from commentCount, and the circle type.
                            HashMap<String, Object> data = new HashMap<String, Object>();
                            data.put("imageId", ci.imageId);
                            data.put("uid", (int) (item.topicId));
                            data.put("topicId", item.commentCount);
                            data.put("type", activity.type);
                            v.setTag(data);
                            int w = (AppContext.screenWidth
                                    - (int) (100 * density) - 9) / 3;
                            if (w > 73 * density)
                                w = (int) (73 * density);
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                    w, w);
                            int margin = (int) (1.5 * density);
                            p.setMargins(margin, margin, margin, margin);
                            v.setLayoutParams(p);
                            v.setOnClickListener(new TopicImageClickListener(
                                    this, item, ci));
                            // A long-press handler is attached to a thumbnail only when
                            // activity.type is 1 or 2.
                            if ((activity.type == 1)
                                    || (activity.type == 2)) {
                                v.setOnLongClickListener(new TopicImageLongClickListener(
                                        this, item, ci));
                            }
                            if (count <= 3)
                                holder.imageRow1.addView(v);
                            else if (count <= 6)
                                holder.imageRow2.addView(v);
                            else
                                holder.imageRow3.addView(v);
                        }
                    }


                    if (needDownloadThumb) {
                        // No request is made when checkThumbDownloadExists returns true for this
                        // post and image.
                        if ((activity.checkThumbDownloadExists(item.commentCount, ci.imageId))) {
                        } else {
                            CircleHealthImages downloadImage = new CircleHealthImages();
                            downloadImage.imageId = ci.imageId;
                            downloadImage.topicId = item.commentCount;
                            StringBuilder thumbnailPathSb = new StringBuilder();

                            // The path is built under AppStoragePaths.circleImageDir for type 1
                            // and under circleDoctorImageDir otherwise. Its form is base + author
                            // uid + "/" + post id, then "/thumb" + imageId + ".imgj". The folder
                            // is created first if it is missing.
                            if (activity.type == 1) {
                                thumbnailPathSb.append(AppStoragePaths.circleImageDir)
                                        .append(item.topicId).append("/").append(downloadImage.topicId);
                            } else {
                                thumbnailPathSb.append(AppStoragePaths.circleDoctorImageDir)
                                        .append(item.topicId).append("/").append(downloadImage.topicId);
                            }

                            File f = new File(thumbnailPathSb.toString());

                            if (!f.exists()) {
                                // 如果目录不存在，生成这个目录
                                f.mkdirs();
                            }

                            thumbnailPathSb.append("/thumb").append(downloadImage.imageId).append(".imgj");
                            downloadImage.thumbnailPath = thumbnailPathSb.toString();
                            activity.getCirclePic(downloadImage);
                        }
                    }

                    count++;
                }

            }
            else {
                holder.imageRow1.removeAllViews();
                holder.imageRow2.removeAllViews();
                holder.imageRow3.removeAllViews();
                holder.imageRow1.setVisibility(View.GONE);
                holder.imageRow2.setVisibility(View.GONE);
                holder.imageRow3.setVisibility(View.GONE);
            }

            // item.version selects the footer: "2" shows the comment list, "0" shows the resend
            // row wired to ResendClickListener, and any other value shows neither.
            if (!item.version.equals("2")) {
                if (item.version.equals("0")) {
                    // 版本号为0时显示重发按钮
                    holder.imageRow4.setVisibility(View.GONE);
                    holder.footerRow.setVisibility(View.VISIBLE);
                    holder.footerRow.setOnClickListener(new ResendClickListener(this, item));
                } else {
                    holder.imageRow4.setVisibility(View.GONE);
                    holder.footerRow.setVisibility(View.GONE);
                }

            }
            else {
                holder.footerRow.setVisibility(View.GONE);

                // 如果有评论
                if (item.comments != null && item.comments.size() > 0) {
                    // Comment views are rebuilt from scratch on each bind, one inflated row per
                    // NotifyMessage. Each row is tagged with its message for CommentClickListener.
                    holder.imageRow4.removeAllViews();
                    holder.imageRow4.setVisibility(View.VISIBLE);

                    for (NotifyMessage nm : (ArrayList<NotifyMessage>) item.comments) {
                        View v = activity.getLayoutInflater().inflate(R.layout.circle_content_comment_item, null);
                        v.setTag(nm);
                        SpannableStringBuilder sb = new SpannableStringBuilder();

                        // 装配发送方
                        if (!TextUtils.isEmpty(nm.sender)) {
                            SpannableString from = new SpannableString(nm.sender);

                            from.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue)),
                                    0, nm.sender.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.append(from);
                        }

                        // 装配回复方
                        if (nm.msgId != nm.timestamp && nm.msgId != 0L && !TextUtils.isEmpty(nm.preview)) {
                            // The reply prefix is added only when the target msgId is nonzero,
                            // differs from the sender uid in timestamp, and a preview name exists.
                            // With sender "A", preview "B" and content "hi", the text reads A, the
                            // reply string, B, then ": hi", with A and B in blue.
                            SpannableString prevContentSS = new SpannableString(nm.preview);

                            prevContentSS.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue)),
                                    0, nm.preview.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                            sb.append(activity.getString(R.string.message_reply)).append(prevContentSS);
                        }

                        sb.append(": ");
                        sb.append(nm.content);

                        TextView text = (TextView) v.findViewById(R.id.comment_text);
                        float textSize = text.getTextSize();
                        CharSequence output = EmojiParser.parse(activity,
                                sb, 0, textSize);
                        text.setText(output);
                        holder.imageRow4.addView(v);
                        v.setOnClickListener(new CommentClickListener(this, item));
                    }

                } else {
                    holder.imageRow4.removeAllViews();
                    holder.imageRow4.setVisibility(View.GONE);
                }
            }

            // The comment arrow appears only when activity.type is not 3 and the version is "2";
            // its listener is attached in every case.
            if (activity.type == 3) {
                holder.arrowIcon.setVisibility(View.GONE);
            }
            else if (!item.version.equals("2")) {
                holder.arrowIcon.setVisibility(View.GONE);
            }
            else {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }

            holder.arrowIcon.setOnClickListener(new ShowCommentClickListener(this, item));

            // Only the author, found by matching item.topicId against the user's uid, sees the
            // delete control.
            if (item.topicId == activity.myInfo.uid) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setOnClickListener(new DeleteTopicListener(this, item));
            } else {
                holder.countText.setVisibility(View.GONE);
            }
        }

        return convertView;

    }

    /**
     * Copies the collapsible view's text through the older android.text ClipboardManager, which
     * accepts a CharSequence.
     */
    public final void copyText(CollapsibleTextView ctv) {
        ((ClipboardManager) activity.getSystemService("clipboard"))
                .setText(ctv.getText());
    }
}
