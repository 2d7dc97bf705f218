/*
 * Reloads one topic by id and user, saves it with version "1", and, when it has images, zips every
 * image file into temp.zip and writes a thumbnail for each one. The topic's image list is then
 * replaced with new entries holding each image's numeric id, original path, thumbnail path and
 * topic id. Last, the topic is handed to the circle manager's uploadFile together with the zip
 * file. The zip file reference stays null when the topic has no images.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.graphics.Bitmap;

import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class CircleImageZipTask implements Runnable {
    final HealthCircleActivity activity;

    private final int circleId;
    private final int userId;

    CircleImageZipTask(HealthCircleActivity healthCircleActivity, int cid, int uid) {
        activity = healthCircleActivity;
        circleId = cid;
        userId = uid;
    }

    public final void run() {
        // 读取话题
        PostDetail u = activity.mCircleManager.getTopicById(circleId,
                userId);
        // 保存话题
        activity.mCircleManager.saveTopic(u, userId, "1");
        // The in-memory copy gets the same version string that was just passed to saveTopic.
        u.version = "1";
        // 压缩话题中的图片
        List imagesList = new ArrayList();
        if (u.images != null && u.images.size() > 0) {
            for (CircleHealthImages c : (ArrayList<CircleHealthImages>) u.images) {
                imagesList.add(new File(c.imagePath));
            }
        }
        // Stays null unless images exist, so uploadFile receives null for an image-less topic.
        File temp = null;
        if (u.images != null && u.images.size() > 0) {
            temp = new File(
                    activity.getImageTempSavePath(u.commentCount)
                            + "temp.zip");
            // A temp.zip left from an earlier run is deleted so the new archive does not start
            // from old content.
            if (temp.exists()) {
                temp.delete();
            }
            File[] sourceFiles = (File[]) imagesList.toArray(new File[imagesList.size()]);
            ZipUtils.zipFiles(sourceFiles, temp);

            // 生成缩小版
            ArrayList images = new ArrayList();
            String thum = AppStoragePaths.tempDir
                    + "/" + u.commentCount;
            for (int i = 0; i < imagesList.size(); i++) {
                File c = (File) imagesList.get(i);
                CircleHealthImages cimage = new CircleHealthImages();
                String id = c.getName();
                // The id is the file name before its first dot, so "12.jpg" gives 12. A name with
                // no dot makes indexOf return -1, and substring then throws. A non-numeric prefix
                // makes parseInt throw.
                cimage.imageId = Integer.parseInt(id.substring(0,
                        id.indexOf(".")));
                cimage.imagePath = c.getAbsolutePath();
                String thumPath = thum + "/" + "thumb" + id;
                Bitmap bp = BitmapUtil.decodeScaledBitmap(cimage.imagePath,
                        200, 200);
                // If saving fails, the stack trace is printed and thumbnailPath is left unset, but
                // the entry is still added to the list.
                try {
                    BitmapUtil.saveBitmap(bp, thumPath);
                    cimage.thumbnailPath = thumPath;
                    BitmapUtil.recycleBitmap(bp);
                }
                catch (IOException e1) {
                    e1.printStackTrace();
                }
                cimage.topicId = u.commentCount;
                images.add(cimage);
            }
            // From here on, u.images holds the rebuilt entries, which carry thumbnail paths,
            // instead of the loaded ones.
            u.images = images;
        }
        activity.mCircleManager.uploadFile(userId,
                u.displayText.toString(), temp, u);
    }
}
