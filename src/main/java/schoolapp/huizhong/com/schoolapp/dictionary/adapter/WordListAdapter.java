/*
 * Shows a list of WordBean rows, each with English, pronunciation, Chinese, a bookmark toggle and
 * a sound icon. updateEntries replaces the list and refreshes it. getView binds each row and
 * reuses row views through a ViewHolder kept in the view's tag. A bookmark click writes the new
 * status through SQLiteDB and flips the word's status between "b" and "nb". A sound click posts a
 * message to myHandler, which releases the shared MediaPlayer, builds a new one from the asset
 * named after the word, and starts it once asynchronous preparation finishes.
 */
package schoolapp.huizhong.com.schoolapp.dictionary.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.dictionary.mode.WordBean;
import schoolapp.huizhong.com.schoolapp.dictionary.sql.SQLiteDB;
import schoolapp.huizhong.com.schoolapp.tool.MyToast;

public class WordListAdapter extends BaseAdapter{

	/**
	 * Kept as an Activity rather than a plain Context so the error dialog in updateEntries can
	 * finish it; it also supplies assets and the toast context.
	 */
	private Activity context;

	private SQLiteDB db;

	private List<WordBean> wordList;

	private LayoutInflater mLayoutInflater ;


	/**
	 * Replaced by myHandler on every playback. The sound click only queues a clip while this
	 * player is idle, so a tap during playback is ignored.
	 */
	public MediaPlayer mediaPlayer = new MediaPlayer();



	public WordListAdapter(Activity context, SQLiteDB db) {
		this.context = context;
		this.db = db;
		mLayoutInflater = LayoutInflater.from(context);
		// Starts empty, so getCount returns 0 until updateEntries supplies a list.
		wordList = new ArrayList<WordBean>();

	}

	@Override
	public int getCount() {
		return wordList.size();
	}@Override
	public Object getItem(int position) {
		return wordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not stay with a word once the list is
		// replaced.
		return position;
	}

	// Cache for each row for speed
	public class ViewHolder {
		public TextView english;
		public TextView pronunciation;
		public TextView chinese;
		public ImageButton bookmark;
		public ImageView sound;
	}

	private String data;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	public ViewHolder viewHolder = null;


	public View getView(int position, View convertView, ViewGroup parent) {
		final WordBean word = wordList.get(position);

		// A new row is inflated and its child views are looked up once and stored in the tag. A
		// recycled row reuses those cached lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.word, null);
			viewHolder.english = convertView.findViewById(R.id.english);
			viewHolder.chinese = convertView.findViewById(R.id.chinese);
			viewHolder.pronunciation = convertView.findViewById(R.id.pronunciation);
			viewHolder.bookmark = convertView.findViewById(R.id.bookmark);
			viewHolder.sound = convertView.findViewById(R.id.sound);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.english.setText(word.english);
		viewHolder.chinese.setText(word.chinese);
		// The pronunciation text uses the segoeui font from assets, loaded on each bind.
		Typeface mFace = Typeface.createFromAsset(this.context.getAssets(), "fonts/segoeui.ttf");
		viewHolder.pronunciation.setTypeface(mFace);
		viewHolder.pronunciation.setText(word.getPronunciation());

		// A status of "b" shows the x2 icon, and null or any other value shows x1. Both branches
		// set a background because a recycled row still carries the icon of the word it showed
		// before.
		if (word.status != null && word.status.equals("b")) {
			viewHolder.bookmark.setBackgroundResource(R.drawable.x2);
		}else{
			viewHolder.bookmark.setBackgroundResource(R.drawable.x1);
		}

		viewHolder.bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The database is written first and then the in-memory status is updated, so the
				// redraw from notifyDataSetChanged shows the new icon. A status of "b" becomes
				// "nb", and anything else, including null, becomes "b".
				if (word.status != null && word.status.equals("b")) {
					db.deleteBookmark(word.ID, context);
					word.status = "nb";
					viewHolder.bookmark.setBackgroundResource(R.drawable.x1);
					notifyDataSetChanged();
					MyToast.show(context,"重新记忆");
				} else {
					db.bookmark(word.ID, context);
					word.status = "b";
					viewHolder.bookmark.setBackgroundResource(R.drawable.x2);
					notifyDataSetChanged();
					MyToast.show(context,"我会了");
				}

			}
		});

		viewHolder.sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("hanye",word.english);
				// Only a non-null, idle player queues playback. Message code 3 carries the English
				// word in obj for handleMessage.
				if(mediaPlayer != null && !mediaPlayer.isPlaying() ){
					Message message = new Message();
					message.what = 3;
					message.obj = word.english;
					myHandler.sendMessage(message);
				}
			}
		});
		return convertView;
	}
	Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 3:
					try {
						// A released player cannot be used again, so the field is replaced by a
						// fresh instance before the new clip is loaded.
						mediaPlayer.release();
						mediaPlayer = new MediaPlayer();
						AssetManager assetManager=context.getAssets();

						// The clip is looked up as the English word plus ".mp3" at the asset root.
						// If the asset is missing, openFd throws and the catch below logs it and says so.
						AssetFileDescriptor fileDescriptor = assetManager.openFd(msg.obj+".mp3");
						if (fileDescriptor != null) {
							mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
									fileDescriptor.getStartOffset(), fileDescriptor.getLength());
							fileDescriptor.close();
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							// prepareAsync returns before the player is ready, so start is
							// deferred to onPrepared.
							mediaPlayer.prepareAsync();
							mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									mediaPlayer.start();
								}
							});
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {

								}
							});
							mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
								@Override
								public boolean onError(MediaPlayer mp, int what, int extra) {
									// Returning false means the player goes on to call its
									// OnCompletionListener after an error.
									return false;
								}
							});
						} else {
							MyToast.showCenter(context, "暂无发音");
						}

					} catch (IOException e) {
						e.printStackTrace();
						MyToast.showCenter(context, "暂无发音");
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
	public void updateEntries(List<WordBean> wordList) {
		// A null list is treated as an unavailable database, since getWords returns null when the
		// open or the query fails. A dialog offers Exit, which finishes the activity, and the
		// current list stays as it is.
		if (wordList == null) {
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setTitle("Sorry!")
					.setMessage("Your phone doesn't support pre-built database")
					.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							context.finish();
						}
					})
					.create();
			dialog.show();
		} else {
			// The caller's list is stored by reference, so later changes the caller makes to it
			// appear after the next refresh.
			this.wordList = wordList;
			this.notifyDataSetChanged();
		}
	}

}
