/*
 * Binds each favorited item to a row of favorites_list_item, choosing the avatar, a title, the
 * collect time, one of three content layouts and a thumbnail from the item's numeric type. Rows
 * are recycled: a FavoriteViewHolder is built once per inflated view and kept as its tag, so every
 * shown field is set again on each getView call. When an item's thumbnail file is not on disk, the
 * row shows a stock icon and queues work on FavoriteResponseHandler or LifeClockManager. A later
 * bind uses the file once it exists.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.EmojiParser;

import java.io.File;
import java.util.List;

public class FavoriteListAdapter extends BaseAdapter{
    /**
     * Tag for the warnings logged when no save path can be built under the favorites directory.
     */
    private static final String logTag = FavoriteListAdapter.class.getSimpleName();

	/** 收藏清单 */
	private List favorites;

	/** 包含MyFavoriteListActivity实例的引用，用来获取Context等 */
	MyFavoriteListActivity activity;
	
	/**
	 * All four bitmaps are decoded once here and shared by every row. They are the avatar for
	 * items without a sender and the fallback icons for documents, media and voice.
	 */
	private Bitmap placeholderBitmap;
	private Bitmap documentIcon;
	private Bitmap mediaIcon;
	private Bitmap voiceIcon;
	
	public FavoriteListAdapter(List favorites, MyFavoriteListActivity activity) {
		this.favorites = favorites;
		this.activity = activity;
		
		this.placeholderBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.default_head);
		
		this.documentIcon = BitmapFactory.decodeResource(activity.getResources(),
		        R.drawable.file_doc);
		
		this.mediaIcon =  BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.fav_pop_video);
		
		this.voiceIcon =  BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.fav_pop_voice);
	}
	
	@Override
	public int getCount() {
		return favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the favorite's favId, not its position.
		MyFavorites favorite = (MyFavorites)favorites.get(position);
		return favorite.favId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when no recycled one is offered. Otherwise the stored holder is
		// reused.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.favorites_list_item, null);
			convertView.setTag(new FavoriteViewHolder(this, convertView));
		}
		FavoriteViewHolder holder = (FavoriteViewHolder)convertView.getTag();
		
		final MyFavorites favorite = (MyFavorites)favorites.get(position);
		// A sender uid above zero shows the item's avatar bitmap if present, else only the badge,
		// with role 0 shown as role 1. Uids of zero or less get the placeholder bitmap.
		if(favorite.senderUid > 0) {
            if (favorite.avatar != null) {
                holder.avatarView.setBitmapBadge(favorite.avatar, favorite.role, favorite.auth, favorite.flags);
            } else {
                int role = 0 == favorite.role ? 1 : favorite.role;
                holder.avatarView.setBadge(role, favorite.auth, favorite.flags);
            }
		} else {
			holder.avatarView.setBitmapBadge(placeholderBitmap, favorite.role, favorite.auth, favorite.flags);
		}
		// The uid is stored as a Long tag. FavoriteAvatarClickListener casts it back and ignores
		// values that are not above zero.
		holder.avatarView.setTag(new Long(favorite.senderUid));
		holder.avatarView.setOnClickListener(new FavoriteAvatarClickListener(this));
		
		// 初始化标题显示
		holder.titleView.setTextColor(Color.rgb(60, 128, 60));
		
		// Types 1 and 5 are titled as files, 6 as consultants and 7 as headlines. Types 2 to 4
		// show the sender's name when the uid is above zero. All other types get a fixed string.
		if (favorite.type == 1 || favorite.type == 5) {
			holder.titleView.setText(activity.getString(R.string.favorites_file));
		} else if (favorite.type == 6) {
            holder.titleView.setText(activity.getString(R.string.favorites_health_consultants));
        } else if (favorite.type == 7) {
            holder.titleView.setText(activity.getString(R.string.favorites_health_headlines));
        } else if(2 == favorite.type || 4 == favorite.type
		        || 3 == favorite.type) {
		    if(favorite.senderUid > 0) {
	            holder.titleView.setTextColor(Color.rgb(87, 107, 149));
	            holder.titleView.setText(favorite.senderName);
		    } else {
		        holder.titleView.setText(activity.getString(R.string.favorites_unknown));
		    }
        } else {
            holder.titleView.setText(activity.getString(R.string.favorites_unkown));
        }
		
		// 初始化时间显示
		holder.timeView.setText(DateFormatUtils.formatTime(favorite.collectTime));
		
		if(favorite.type == 1) {
			// 文件

			holder.textLayout.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.VISIBLE);

			// When type 1 has no content, a treat job is queued by favId and fileName and the row
			// shows empty text. Otherwise the text is cut to 200 characters: 350 characters become
			// the first 200, and 120 stay as they are.
			String content = "";
			if(TextUtils.isEmpty(favorite.content)) {
				FavoriteResponseHandler.getInstance().queueFavoriteTreat(favorite.favId, favorite.fileName);
			} else {
				content = favorite.content.length()>=200?favorite.content.substring(0, 200):favorite.content;
			}
			holder.contentView.setText(content);
		} else if(2 == favorite.type) {
			// 文本

			holder.textLayout.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.GONE);
			
			String summary;
			// The content may be null here, in which case the summary is null too.
			if(null != favorite.content && favorite.content.length() >= 200) {
				summary = favorite.content.substring(0, 200);
			} else {
				summary = favorite.content;
			}
			// Emoji are parsed only for items with a sender, at the summary view's current text
			// size.
			if (favorite.senderUid > 0) {
			    float textsize = holder.summaryView.getTextSize();
			    holder.summaryView.setText(EmojiParser.parse(activity, summary, 0, textsize));
			} else {
			    holder.summaryView.setText(summary);
			}
		} else if(3 == favorite.type || 4 == favorite.type) {
			// 显示图片布局

			holder.textLayout.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.fileLayout.setVisibility(View.GONE);
		}else if(5 == favorite.type || 6 == favorite.type
                || 7 == favorite.type) {
            // 显示文件布局

            holder.textLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.fileLayout.setVisibility(View.VISIBLE);
            
            // Types 5 to 7 queue nothing when content is empty; they just show empty text.
            String content = "";
            if(!TextUtils.isEmpty(favorite.content)) {
                content = favorite.content.length()>=200?favorite.content.substring(0, 200):favorite.content;
            }
            
            holder.contentView.setText(content);
        }
		
		// The flag stays true unless a thumbnail file already exists at thumbPath.
		boolean needDownload = true;
		if(null != favorite.thumbPath && !favorite.thumbPath.equals("")) {
			File thumbFile = new File(favorite.thumbPath);
			if(thumbFile.exists()) {
				//得到Drawable对象
				Drawable thumbnail = Drawable.createFromPath(favorite.thumbPath);
				// Drawable.createFromPath gives null for a file it cannot decode. File-type rows
				// then fall back to the type's icon, and image rows clear the thumbnail.
				if(favorite.type == 1) {
					if(null != thumbnail) {
						holder.fileIconView.setImageDrawable(thumbnail);
					} else {
						holder.fileIconView.setImageBitmap(documentIcon);
					}
				} else if(3 == favorite.type || 4 == favorite.type) {
					if(null != thumbnail) {
						holder.thumbnailView.setImageDrawable(thumbnail);
					} else {
						holder.thumbnailView.setImageDrawable(null);
					}
				} else if(5 == favorite.type || 6 == favorite.type) {
	                if(null != thumbnail) {
	                    holder.fileIconView.setImageDrawable(thumbnail);
	                } else {
	                    holder.fileIconView.setImageBitmap(mediaIcon);
	                }
	            } else if(7 == favorite.type) {
	                if(null != thumbnail) {
	                    holder.fileIconView.setImageDrawable(thumbnail);
	                } else {
	                    holder.fileIconView.setImageBitmap(voiceIcon);
	                }
	            }
				// The flag is cleared even when decoding failed, so an existing but unreadable
				// file is not downloaded again.
				needDownload = false;
				
			}
		}
		
		if(needDownload) {
			// For types 1 and 5 without a thumb URL, a treat job is queued by favId and fileName
			// instead. Type 1 with empty content may already have queued one above on this same
			// bind.
			if(favorite.type == 1 || favorite.type == 5) {
				if(TextUtils.isEmpty(favorite.thumbUrl)) {
					FavoriteResponseHandler.getInstance().queueFavoriteTreat(favorite.favId, favorite.fileName);
				} else {
					// An empty path from buildImagePath is logged and the download is skipped.
					String downFilePath = MyFavorites.buildImagePath(favorite.favId, true);
                    if (!TextUtils.isEmpty(downFilePath)) {
                        LifeClockManager.getInstance().queueFavoriteThumbDownload(favorite.favId,
                                favorite.thumbUrl, downFilePath);
                    } else {
                        DebugLog.warn(logTag, AppStoragePaths.favoriteDir + " is not exist");
                    }
				}
			} else if (favorite.type == 6
                    || favorite.type == 7) {
                // Types 6 and 7 queue a download only when a thumb URL exists.
                if (!TextUtils.isEmpty(favorite.thumbUrl)) {
                    String downFilePath = MyFavorites.buildImagePath(favorite.favId, true);
                    if (!TextUtils.isEmpty(downFilePath)) {
                        LifeClockManager.getInstance().queueFavoriteThumbDownload(favorite.favId,
                                favorite.thumbUrl, downFilePath);
                    } else {
                        DebugLog.warn(logTag, AppStoragePaths.favoriteDir + " is not exist");
                    }
                }
			} else if(3 == favorite.type || 4 == favorite.type) {
				// 下载缩略图
			    if (!TextUtils.isEmpty(favorite.thumbUrl)) {
			        String savePath = MyFavorites.buildImagePath(favorite.favId, true);
                    if (!TextUtils.isEmpty(savePath)) {
                        // Image types go through FavoriteResponseHandler rather than
                        // LifeClockManager, saving to the same kind of path.
                        FavoriteResponseHandler.getInstance().queueFavoritePic(favorite.favId,
                                favorite.thumbUrl, true, savePath);
                    } else {
                        DebugLog.warn(logTag, AppStoragePaths.favoriteDir + " is not exist");
                    }
			    }
			}
			
			// 根据类型，显示不同的图标
			if(favorite.type == 1) {
				// Until the file exists, stock icons fill the views. Image rows show the document
				// icon in the thumbnail view, and type 2 sets no icon.
				holder.fileIconView.setImageBitmap(documentIcon);
			} else if(3 == favorite.type || 4 == favorite.type) {
				holder.thumbnailView.setImageBitmap(documentIcon);
			}else if(5 == favorite.type || 6 == favorite.type) {
                holder.fileIconView.setImageBitmap(mediaIcon);
            } else if(7 == favorite.type) {
                holder.fileIconView.setImageBitmap(voiceIcon);
            }
		}
		return convertView;
	}

}
