/*
 * Shows a person's or group's avatar, and onDraw paints extras over it: an optional rounded clip,
 * a small default doctor image with a gender badge when type is 2, a VIP mark when badgeType is
 * 11, and an optional white border. Every public photo setter first calls initImages, which clears
 * the image and resets type, subType, rounded and bordered before the setter applies its own
 * values. So most drawing state starts fresh, while showVip, badgeType and the group fields are
 * kept. For a group photo, callers set member ids, enable group mode, then call
 * setRoundedDrawable: initImages composes the member avatars and that call shows the result.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BitmapRegion;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.utility.BitmapComposer;
import com.zaldavia.yixin.android.utility.BitmapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeaderPhotoImageView extends ImageView {

    private Context context;
    /**
     * Role from the last photo setter; 2 adds the small doctor image and the gender badge in
     * onDraw.
     */
    private int type;
    /**
     * Gender code from the setter: 1 draws the male badge, 11 the female badge.
     */
    private int subType;
    private boolean bordered;
    private boolean rounded;
    private PorterDuffXfermode xfermode;
    private RectF roundRect;
    private Paint paint;
    private Rect clipRect;
    private Bitmap avatarBitmap;

    private float density;

    /**
     * 11 means VIP, drawn only when showVip is true and type is not 2.
     */
    private int badgeType;
    private boolean showVip;

    /**
     * Badge bitmaps are static and shared by all instances; the first initImages decodes them and
     * later calls reuse them.
     */
    private static Bitmap maleBadge;
    private static Bitmap femaleBadge;
    private static Bitmap vipBadge;

    private PersonalInfoManager contactStore;
    private List memberIds;
    /**
     * Number of member slots; the constructors set 9 and size memberBitmaps to it.
     */
    private int maxGroupSize;
    private Bitmap[] memberBitmaps;
    private Bitmap groupBitmap;
    /**
     * Set by enableGroupPhoto and cleared by setRoundedDrawable once the composed photo is shown.
     */
    private boolean useGroupPhoto = false;

    public HeaderPhotoImageView(Context context) {
        super(context);
        memberIds = new ArrayList(maxGroupSize);
        maxGroupSize = 9;
        memberBitmaps = new Bitmap[maxGroupSize];
        groupBitmap = null;
        badgeType = 0;
        showVip = true;
        this.context = context;
        initImages();
    }

    public HeaderPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        memberIds = new ArrayList(maxGroupSize);
        maxGroupSize = 9;
        memberBitmaps = new Bitmap[maxGroupSize];
        groupBitmap = null;
        badgeType = 0;
        showVip = true;
        this.context = context;
        initImages();
    }

    public HeaderPhotoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        memberIds = new ArrayList(maxGroupSize);
        maxGroupSize = 9;
        memberBitmaps = new Bitmap[maxGroupSize];
        groupBitmap = null;
        badgeType = 0;
        showVip = true;
        this.context = context;
        initImages();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // While the view has no drawable nothing is drawn here, not even the border or badges.
        if (getDrawable() != null) {
            // Rounded mode applies only to bitmap drawables, because it needs the drawable's own
            // Paint.
            if (rounded && getDrawable() instanceof BitmapDrawable) {
                Paint paint = ((BitmapDrawable) getDrawable()).getPaint();
                roundRect.right = (float) this.getWidth();
                roundRect.bottom = (float) this.getHeight();
                // An offscreen layer is needed so the SRC_IN mode below combines with the black
                // rounded rect only, not with what is already on the canvas.
                int layer = canvas.saveLayer(roundRect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(Color.BLACK);
                // The rounded rect with 4-pixel corners is the mask. With SRC_IN on the drawable's
                // paint, super.onDraw keeps only the image pixels inside it.
                canvas.drawRoundRect(roundRect, 4, 4, paint);
                Xfermode savedXfermode = paint.getXfermode();
                paint.setXfermode(xfermode);
                // FIT_XY stretches the image over the full view so it fills the mask.
                this.setScaleType(ImageView.ScaleType.FIT_XY);
                super.onDraw(canvas);
                // 还原xfermode
                paint.setXfermode(savedXfermode);
                // 更新画布状态
                canvas.restoreToCount(layer);
            } else {
                super.onDraw(canvas);
            }
            if (type == 2) {
                // Bottom-right mark sized to a quarter of the view and inset by a quarter of its
                // own size; for a 100x100 view it is 25x25 at x = 100 - (6 + 25) = 69.
                Bitmap scaleBitmap = BitmapUtil.scaleBitmap(avatarBitmap, getWidth() / 4, getHeight() / 4);
                canvas.drawBitmap(scaleBitmap, getWidth() - (scaleBitmap.getWidth() / 4 + scaleBitmap.getWidth()),
                        getHeight() - (scaleBitmap.getHeight() / 4 + scaleBitmap.getHeight()), paint);
                if (null != scaleBitmap && !scaleBitmap.isRecycled()) {
                    scaleBitmap = null;
                }
                // Gender codes 1 and 11 pick the male or female badge, scaled to half the view
                // plus 2 and drawn at the top-left, shifted by 2 density-scaled pixels when
                // bordered.
                if (subType == 1 || subType == 11) {
                    Bitmap badge = null;
                    if (subType == 1) {
                        badge = BitmapUtil.scaleBitmap(maleBadge, getWidth() / 2 + 2, getHeight() / 2 + 2);
                    } else if (subType == 11) {
                        badge = BitmapUtil.scaleBitmap(femaleBadge, getWidth() / 2 + 2, getHeight() / 2 + 2);
                    }
                    if (bordered) {
                        canvas.drawBitmap(badge, density * 2, density * 2, paint);
                        if (null != badge && !badge.isRecycled()) {
                            badge = null;
                        }
                    } else {
                        canvas.drawBitmap(badge, 0, 0, paint);
                    }
                }
            } else {
                // The VIP mark uses the same bottom-right spot as the doctor mark and appears only
                // on views not of type 2.
                if (badgeType == 11 && showVip) {
                    Bitmap scaleBitmap = BitmapUtil.scaleBitmap(vipBadge, getWidth() / 4, getHeight() / 4);
                    canvas.drawBitmap(scaleBitmap, getWidth() - (scaleBitmap.getWidth() / 4 + scaleBitmap.getWidth()),
                            getHeight() - (scaleBitmap.getHeight() / 4 + scaleBitmap.getHeight()), paint);
                    if (null != scaleBitmap && !scaleBitmap.isRecycled()) {
                        scaleBitmap = null;
                    }
                }
            }

            // The white border is stroked on the clip bounds with a width of 3 density-scaled
            // pixels.
            if (bordered) {
                canvas.getClipBounds(clipRect);
                paint.setColor(Color.parseColor("#FFFFFFFF"));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3 * density);
                canvas.drawRect(clipRect, paint);
            }
            // Reset so the stroke style and colour set for the border do not carry into the badge
            // drawing of the next frame.
            paint.reset();
        }
    }

    /**
     * Resets drawing state for a new photo and, in group mode, rebuilds the group photo. It
     * allocates a new Paint, mask and rects on every call.
     */
    private void initImages() {
        try {
            // Falls back to a density of 1 if the display metrics can't be read.
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            density = 1.0f;
        }
        type = 1;
        subType = 0;

        // Clears the current image, so a setter that sets nothing afterwards, such as setBadge
        // with an unlisted role, leaves the view empty and onDraw draws nothing.
        this.setImageBitmap(null);

        // The default doctor image, used as the small mark for type 2.
        avatarBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.doctor_default);
        if (null == maleBadge) {
            maleBadge = BitmapFactory.decodeResource(this.getResources(), R.drawable.gender_male);
        }
        if (null == femaleBadge) {
            femaleBadge = BitmapFactory.decodeResource(this.getResources(), R.drawable.gender_female);
        }
        if (null == vipBadge) {
            vipBadge = BitmapFactory.decodeResource(this.getResources(), R.drawable.vip_diamond_level2);
        }
        bordered = false;
        rounded = false;

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        roundRect = new RectF();
        paint = new Paint();
        clipRect = new Rect();

        if (useGroupPhoto) {
            contactStore = PersonalInfoManager.getInstance();

            // 按成员头像拼接群组头像
            List bitmapRegions = BitmapComposer.parseAvatarPositions(context, maxGroupSize);
            // Clears slots from an earlier build so no stale member bitmap is composed.
            Arrays.fill(memberBitmaps, null);
            // Each member index needs a matching region and an array slot, so the list should hold
            // no more ids than maxGroupSize.
            for (int i = 0; i < memberIds.size(); ++i) {
                long userId = (Long) memberIds.get(i);
                byte[] imgBytes = contactStore.getAvatarBytes(userId);
                Bitmap sourceBitmap = null;
                // Without cached avatar bytes, a default image is chosen by the member's stored
                // role: 1 gets the user image, any other role the provider image.
                if (null == imgBytes) {
                    PersonalInfo info = PersonalInfoManager.getInstance().getUserDetail(userId);
                    if (info.role == 1) {
                        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.corner_default_user);
                    } else {
                        sourceBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.default_provider_avatar);
                    }
                } else {
                    sourceBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
                }
                BitmapRegion bitmapRegion = (BitmapRegion) bitmapRegions.get(i);
                float widthSpilt = bitmapRegion.width;
                float heightSpilt = bitmapRegion.height;
                int width = sourceBitmap.getWidth();
                int height = sourceBitmap.getHeight();
                Matrix matrix = new Matrix();
                // Scales each source to exactly its region; e.g. a 120x80 avatar for a 40x40
                // region gets factors 1/3 and 0.5.
                Float scaleWidth = widthSpilt / width;
                Float scaleHeight = heightSpilt / height;
                matrix.postScale(scaleWidth.floatValue(), scaleHeight.floatValue());
                memberBitmaps[i] = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
            }

            // The composed picture is made round and kept until clearMembers or the next build.
            groupBitmap = BitmapUtil.toRoundBitmap(BitmapComposer.composeAvatars(bitmapRegions, memberBitmaps));
        }
    }

    /**
     * Picks a default image by role code. Role 1 is a user, where badge 11 selects the VIP
     * version. Role 2 is a doctor, chosen by gender code 1 or 11. Roles -1, -2 and -3 get fixed
     * icons, and any other role leaves the view empty. showVip is turned off and type stays 1, so
     * onDraw adds neither the doctor mark nor the VIP mark.
     */
    public final void setBadge(int role, int gender, int badge) {
        initImages();
        showVip = false;
        if (role == 1) {
            badgeType = badge;
            if (badgeType == 11) {
                setImageResource(R.drawable.default_user_avatar_vip);
            } else {
                setImageResource(R.drawable.corner_default_user);
            }
        } else if (role == 2) {
            if (gender == 1) {
                setImageResource(R.drawable.default_doctor_avatar_male);
            } else if (gender == 11) {
                setImageResource(R.drawable.default_doctor_avatar_female);
            } else {
                setImageResource(R.drawable.default_provider_avatar);
            }
        } else if (role == -1) {
            setImageResource(R.drawable.communitygroup_face);
        } else if (role == -2) {
            setImageResource(R.drawable.h_tab_phone);
        } else if (role == -3) {
            setImageResource(R.drawable.group_icon);
        }
    }

    /**
     * As setBadge(role, gender, badge) for a photo whose gender is not known; name (whose photo it
     * is) becomes the view's content description.
     */
    public final void setBadge(int role, String name, int badge) {
        setContentDescription(name);
        setBadge(role, 0, badge);
    }

    /**
     * As setRoundedDrawable(drawable, role, gender, rounded) for a photo whose gender is not
     * known; name (whose photo it is) becomes the view's content description.
     */
    public final void setRoundedDrawable(Drawable drawable, int role, String name, boolean rounded) {
        setContentDescription(name);
        setRoundedDrawable(drawable, role, 0, rounded);
    }

    /**
     * Shows a plain resource with no VIP mark. showVip is set before initImages, which leaves it
     * alone.
     */
    public final void setImageRes(int resId) {
        showVip = false;
        initImages();
        setImageResource(resId);
    }

    /**
     * Sets role and gender for onDraw without a badge, with rounding left to the caller. In group
     * mode the composed group bitmap is shown instead of drawable and group mode ends, but only
     * when drawable is not null.
     */
    public final void setRoundedDrawable(Drawable drawable, int role, int gender, boolean rounded) {
        initImages();
        if (null != drawable) {
            type = role;
            subType = gender;
            this.rounded = rounded;
            this.bordered = false;
            if (useGroupPhoto) {
                setImageBitmap(groupBitmap);
                useGroupPhoto = false;
            } else {
                setImageDrawable(drawable);
            }
        }
    }

    /**
     * Always rounded. Badge 11 turns showVip on so the VIP mark is drawn unless type is 2. A null
     * drawable leaves the view cleared by initImages.
     */
    public final void setDrawableBadge(Drawable drawable, int role, int gender, int badge) {
        initImages();
        if (null != drawable) {
            type = role;
            subType = gender;
            rounded = true;
            bordered = false;
            badgeType = badge;
            if (badgeType == 11) {
                showVip = true;
                invalidate();
            }
            setImageDrawable(drawable);
        }
    }

    /**
     * Same as setDrawableBadge, for a decoded bitmap.
     */
    public final void setBitmapBadge(Bitmap bitmap, int role, int gender, int badge) {
        initImages();
        if (null != bitmap) {
            type = role;
            subType = gender;
            rounded = true;
            bordered = false;
            badgeType = badge;
            if (badgeType == 11) {
                showVip = true;
                invalidate();
            }
            setImageBitmap(bitmap);
        }
    }

    /**
     * Only sets the flag and redraws; the next setter's initImages composes the group photo and
     * setRoundedDrawable shows it.
     */
    public final void enableGroupPhoto() {
        useGroupPhoto = true;
        invalidate();
    }

    /**
     * Single mode shows the given photo; otherwise the next photo call shows the group photo
     * composed from the member ids.
     */
    public final void setSingleMode(boolean single) {
        if (single) {
            useGroupPhoto = false;
        } else {
            enableGroupPhoto();
        }
    }

    /**
     * setMemberIds keeps the caller's list rather than a copy, so clearing here also empties that
     * list.
     */
    public final void clearMembers() {
        memberIds.clear();
        groupBitmap = null;
    }

    public final void setMemberIds(List memberIds) {
        this.memberIds = memberIds;
    }

    /**
     * Sets the slot count passed to parseAvatarPositions on the next build.
     */
    public final void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    /**
     * setBadge and setImageRes overwrite this, so call it after them.
     */
    public final void setShowVip(boolean show) {
        showVip = show;
    }

}
