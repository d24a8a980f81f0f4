/*
 * Runs a three-reel slot machine screen backed by a server lottery. On create it looks in shared
 * preferences for the day's rule message and remaining spin count. If either is missing, it
 * fetches them with GetLottoRuleAsyncTask, then reveals the machine. A spin press runs
 * TryLottoAsynctask, which updates points and count and then scrolls each wheel toward a symbol
 * taken from the server's random number. The scroll listener counts stops and calls updateStatus
 * once all three wheels halt. canTry, shared by the click handler, the task and updateStatus,
 * allows one spin at a time.
 */
package com.seldevan.mybbg.wheel.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.PopuAdapter;
import com.seldevan.mybbg.async.GetLottoRuleService;
import com.seldevan.mybbg.async.TryLottoService;
import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Lotto;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Rule;
import com.seldevan.mybbg.model.TryLotto;
import com.seldevan.mybbg.task.BalanceListener;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.ui.widget.SlotMachineView;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.wheel.adapter.AbstractWheelAdapter;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* 超市老虎机
 */
public class SlotGameActivity extends Activity implements BalanceListener {

	/**
	 * Replaced by a fresh player on each playSound call and released in onDestroy.
	 */
	private MediaPlayer mediaPlayer = null;
	/**
	 * Guards against overlapping spins: false from the spin press until a result or error dialog
	 * is shown.
	 */
	boolean canTry = true;

	/**
	 * With imageurl, holds the name and image address of a won prize, filled only when a spin
	 * result has status 0.
	 */
	String desc;

	ImageDownloader imageDownloader = new ImageDownloader();
	String imageurl;

	/**
	 * Last spin result; updateStatus reads its message when the wheels do not match.
	 */
	TryLotto lotto;
	/**
	 * Prize and message of the last spin, stored just before the wheels start moving.
	 */
	private Lotto prize;
	private String message;
	ProgressDialog pd;
	/**
	 * Static views set in onCreate and read from the inner tasks and from hasResult.
	 */
	public static Button mix;
	public static SlotMachineView machine; // 老虎机
	public static ProgressBar pBar = null;
	public static FrameLayout parent = null;

	Button game; // 积分
	Button finish; // 结束

	/*--------- 积分界面 -----------*/
	PopupWindow popupWindow;
	ListView list;
	PopuAdapter adapter;
	TextView list_title;
	TextView count;

	SimpleDateFormat sdf;

	@Override
	public void onDestroy() {
		super.onDestroy();
		pd.dismiss();
		mediaPlayer.release();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.slot_machine);
		sdf = new SimpleDateFormat("yyyymmdd");

		parent = (FrameLayout) findViewById(R.id.slotParent);
		pd = new ProgressDialog(this);
		pd.setMessage("读取中...");
		pd.show();
		// The machine stays hidden until a rule is known, either from the cache or from the
		// server.
		parent.setVisibility(View.GONE);

		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.popu, null);

		list = (ListView) popupView.findViewById(R.id.list);
		list_title = (TextView) popupView.findViewById(R.id.list_title);
		count = (TextView) popupView.findViewById(R.id.count);
		game = (Button) findViewById(R.id.game);
		pBar = (ProgressBar) findViewById(R.id.main_progress);

		finish = (Button) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		machine = (SlotMachineView) findViewById(R.id.slotmachine);
		mix = machine.getSpin();

		// The cache is keyed by today's date as "yyyy-MM-dd": the rule message is stored under the
		// date itself and the spin count under the date plus "LottoCount". Integer.MIN_VALUE marks
		// a missing count, so a stored zero still counts as cached.
		if (Utils.isNetworking(this)) {
			SimpleDateFormat postformat = new SimpleDateFormat("yyyy-MM-dd");
			String datestr = postformat.format(new Date());
			SharedPreferences shared = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
			String message = shared.getString(datestr, "");
			int count = shared.getInt(datestr + "LottoCount", Integer.MIN_VALUE);
			if (message.equals("") || count == Integer.MIN_VALUE) {
				// The points button stays disabled until the rule task finishes.
				game.setClickable(false);
				GetLottoRuleAsyncTask ruleTask = new GetLottoRuleAsyncTask();
				ruleTask.execute();
			} else {
				pd.hide();
				mix.setClickable(true);
				parent.setVisibility(View.VISIBLE);
				SlotGameActivity.this.count.setText("剩余次数：" + count);

				showDialog("提示", message, "确定");

				mix.setClickable(true);
				SlotGameActivity.this.list_title.setText("超市积分: " + G.Points);
				game.setClickable(true);
			}

		} else {
			// Without a network the progress dialog closes but the machine is never shown.
			pd.hide();
			Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
		}

		mediaPlayer = new MediaPlayer();

		game.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.showAsDropDown(v);

			}
		});

		list.setFocusableInTouchMode(true);
		list.setFocusable(true);
		adapter = new PopuAdapter(SlotGameActivity.this);
		list.setAdapter(adapter);

		// A background drawable is set so that, with outside touch enabled, touching outside the
		// popup closes it.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 opens LottoGoods and position 1 opens MyLotto. Position 2 shows
				// today's cached rule message, or a fallback error text when none is stored. Any
				// position then closes the popup.
				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(SlotGameActivity.this, LottoGoods.class);
					startActivity(intent);
				}
				if (position == 1) {
					Intent intent = new Intent();
					intent.setClass(SlotGameActivity.this, MyLotto.class);
					startActivity(intent);

				}
				if (position == 2) {
					SharedPreferences shared = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
					SimpleDateFormat postformat = new SimpleDateFormat("yyyy-MM-dd");
					String datestr = postformat.format(new Date());
					String message = shared.getString(datestr, "获取信息出错，请稍后再试。");
					showDialog("提示", message, "确定");
				}

				popupWindow.dismiss();

			}
		});

		// Each wheel gets its own adapter but the same listeners, so scrolledListener counts stops
		// across all three.
		mWheel = machine.getWheel();
		initWheel(mWheel);
		mWheel2 = machine.getWheel2();
		initWheel(mWheel2);
		mWheel3 = machine.getWheel3();
		initWheel(mWheel3);

		// Spinning stays off until a rule or a balance arrives.
		mix.setClickable(false);
		mix.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Utils.isNetworking(SlotGameActivity.this)) {
					// canTry blocks a second request while one is in flight; it is set back to true
					// only after a result dialog is shown.
					if (SlotGameActivity.this.canTry) {

						SlotGameActivity.this.canTry = false;
						pd.setMessage("读取中...");
						pd.show();
						SlotGameActivity.machine.mButton.setClickable(false);
						TryLottoAsynctask trylotto = new TryLottoAsynctask(finish);
						trylotto.execute();
						// canTry is false at this point, so the finish button is disabled for the
						// whole spin.
						finish.setClickable(canTry);

					}
				} else {
					Toast.makeText(SlotGameActivity.this, R.string.networking, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Fetches today's rule on a background thread and caches its message and spin count for later
	 * launches on the same day.
	 */
	class GetLottoRuleAsyncTask extends AsyncTask<Void, Void, Rule> {

		@Override
		protected Rule doInBackground(Void... data) {

			Rule rule = new GetLottoRuleService().getLottoRule(Mrefs.MREF);
			return rule;
		}

		@Override
		protected void onPostExecute(Rule result) {
			// A null rule closes the progress dialog and shows an error; the machine stays hidden.
			if (result != null) {
				final String message = result.getMessage();
				SimpleDateFormat postformat = new SimpleDateFormat("yyyy-MM-dd");
				String datestr = postformat.format(new Date());
				SharedPreferences shared = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
				SharedPreferences.Editor editor = shared.edit();
				// The commit comes before the isFinishing check, so the cache is filled even if
				// the screen was left.
				editor.putString(datestr, message);
				editor.putInt(datestr + "LottoCount", result.getLottoCount());
				editor.commit();
				// A screen left while loading has no window for a dialog.
				if (isFinishing()) {
					return;
				}

				SlotGameActivity.mix.setClickable(true);
				SlotGameActivity.this.list_title.setText("超市积分: " + G.Points);
				game.setClickable(true);
				SlotGameActivity.this.count.setText("剩余次数：" + result.getLottoCount());
				pd.hide();
				mix.setClickable(true);
				parent.setVisibility(View.VISIBLE);
				showDialog("提示", result.getMessage(), "确定");
			} else if (!isFinishing()) {
				pd.hide();
				showDialog("提示", "获取信息出错，请稍后再试。", "确定");
			}
		}

		/**
		 * Unlike the spin task's dialog helper, this one leaves canTry untouched.
		 */
		public void showDialog(String title, String message, String buttonText) {
			new AlertDialog.Builder(SlotGameActivity.this).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).show();
		}

	}

	/**
	 * Sends one spin request. btn is the finish button, which is re-enabled together with canTry
	 * when a dialog ends the spin without moving the wheels.
	 */
	class TryLottoAsynctask extends AsyncTask<Void, Void, TryLotto> {
		Button btn;

		public TryLottoAsynctask(Button btn) {
			super();
			this.btn = btn;
		}

		/**
		 * Used for status 12 and for a failed request, where no wheels move and no updateStatus
		 * call follows, so it must free the next spin itself.
		 */
		public void showDialog(String title, String message, String buttonText) {
			new AlertDialog.Builder(SlotGameActivity.this).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).show();
			canTry = true;
			btn.setClickable(canTry);

		}

		@Override
		protected TryLotto doInBackground(Void... data) {

			TryLotto result = new TryLottoService().tryLotto(Mrefs.MREF);
			return result;
		}

		@Override
		protected void onPostExecute(TryLotto result) {

			if (result != null) {
				// Kept for updateStatus, which needs the message after the wheels stop.
				lotto = result;
				SlotGameActivity.this.pd.hide();
				SlotGameActivity.mix.setClickable(true);
				pd.hide();
				list_title.setText("超市积分: " + result.getPoints());
				game.setClickable(true);
				count.setText("剩余次数：" + result.getLottoCount());
				// The day's cached count follows the spins, as the rule load stores it.
				SimpleDateFormat postformat = new SimpleDateFormat("yyyy-MM-dd");
				SharedPreferences.Editor editor = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode).edit();
				editor.putInt(postformat.format(new Date()) + "LottoCount", result.getLottoCount());
				editor.commit();
				// A screen left while loading has no window for a dialog.
				if (isFinishing()) {
					return;
				}
				SlotGameActivity.machine.mButton.setClickable(true);

				// Status 12 shows only the message, and the dialog helper resets canTry; other
				// statuses start the sound and the wheels, and canTry is reset in updateStatus after
				// they stop.
				if (result.getStatus() == 12) {
					showDialog("提示", result.getMessage(), "确定");
				} else {
					// 运动 + 音乐
					playSound("shake_sound_male.mp3");
					// The new points are stored globally and the popup list is redrawn before the
					// wheels move.
					G.Points = result.getPoints();
					adapter.notifyDataSetChanged();
					if (result.getStatus() == 0) {
						Lotto lo = result.getLotto();
						imageurl = lo.getImageUrl();
						desc = lo.getName();

					}
					// The random number gives one symbol per wheel from its characters at indexes
					// 0, 2 and 4, each read as a single digit. A null value falls back to 3, 0 and
					// 1. For example, a string whose characters at those indexes are 2, 4 and 1
					// sends 2 to mWheel, 4 to mWheel2 and 1 to mWheel3.
					String rand = result.getRandomNumber();
					int first = 3;
					int second = 0;
					int third = 1;
					
					if (rand != null) {
						first = Integer.parseInt(rand.substring(0, 1));
						second = Integer.parseInt(rand.substring(2, 3));
						third = Integer.parseInt(rand.substring(4, 5));

					}
					
					prize = result.getLotto();
					message = result.getMessage();
					mixWheel(mWheel, first);
					mixWheel(mWheel2, second);
					mixWheel(mWheel3, third);
				}

			} else if (!isFinishing()) {
				// A failed request frees the spin again; the dialog helper resets canTry.
				pd.hide();
				SlotGameActivity.machine.mButton.setClickable(true);
				showDialog("提示", "获取信息出错，请稍后再试。", "确定");
			}
		}
	}

	// 老虎机

	private WheelView mWheel;
	private WheelView mWheel2;
	private WheelView mWheel3;

	private boolean wheelScrolled = false;

	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {

			wheelScrolled = false;
			// Counts down once per stopped wheel. At zero it restarts at 3 and evaluates the spin
			// once, so updateStatus runs only after the last of the three wheels stops.
			wheels--;

			if (wheels == 0) {
				wheels = 3;
				updateStatus();

			}

		}
	};

	/**
	 * Wheels still moving in the current spin.
	 */
	private int wheels = 3;

	/**
	 * Registered on every wheel, but ignores item changes.
	 */
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
		}
	};

	/**
	 * The result is judged from the stopped wheels themselves, not from the server status.
	 */
	private void updateStatus() {
		TextView text = machine.getStatus();
		// Wheels that stop after the screen was left show no dialog.
		if (text != null && !isFinishing()) {

			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.shake_result, null);
			ImageView image = (ImageView) view.findViewById(R.id.resultImage);
			int title = R.string.congrats;
			TextView resultText = (TextView) view.findViewById(R.id.resultText);
			TextView offer = (TextView) view.findViewById(R.id.offer);
			// A win needs all three wheels on the same item index, as test checks. The dialog then
			// shows the prize name and loads imageurl into its image, using the activity's
			// progress bar as the spinner.
			if (test()) {
				ProgressBar spinner = (ProgressBar) findViewById(R.id.progress);
				playSound("shake_match.mp3");
				text.setText(R.string.congrats);
				title = R.string.congrats;
				offer.setVisibility(View.VISIBLE);
				imageDownloader.download(imageurl, image, spinner);
				resultText.setText(prize.getName());

				new AlertDialog.Builder(this).setTitle(title).setView(view)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create().show();
				// The spin ends here, so another press and the finish button are allowed again.
				canTry = true;
				finish.setClickable(canTry);
			} else {

				// A non-matching stop shows the server's message from the last TryLotto result;
				// either branch resets canTry so another spin is allowed.
				showDialog("提示", lotto.getMessage(), "确定");
				canTry = true;
				finish.setClickable(canTry);
			}

		}
	}

	/**
	 * 对话框
	 * 
	 * @param title
	 * @param message
	 */
	public void showDialog(String title, String message, String buttonText) {

		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).show();

	}

	/**
	 * Initializes wheel
	 * 
	 * @param wheel
	 *            the wheel
	 */
	private void initWheel(WheelView wheel) {
		// Each wheel is cyclic and starts on a random index from 0 to 9.
		wheel.setViewAdapter(new SlotMachineAdapter(this));
		wheel.setCyclic(true);
		wheel.setCurrentItem((int) (Math.random() * 10));
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		// Left disabled, so the wheels move only through mixWheel's scroll.
		wheel.setEnabled(false);
	}

	/**
	 * Returns wheel by Id
	 * 
	 * @param id
	 *            the wheel Id
	 * @return the wheel with passed Id
	 */
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	/**
	 * Tests wheels
	 * 
	 * @return true if wheels stopped on the same value
	 */
	private boolean test() {
		// Compares item indexes rather than images, with mWheel's index as the reference.
		int value = mWheel.getCurrentItem();
		return testWheelValue(mWheel2, value) && testWheelValue(mWheel3, value);
	}

	/**
	 * Tests wheel value
	 * 
	 * @param wheel
	 *            the wheel
	 * @param value
	 *            the value to test
	 * @return true if wheel is stopped on the specified value
	 */
	private boolean testWheelValue(WheelView wheel, int value) {
		return wheel.getCurrentItem() == value;
	}

	/**
	 * Spins the wheel so that it stops on the given symbol
	 * 
	 * @param wheel
	 *            the wheel
	 * @param value
	 *            the one-based target symbol
	 */
	private void mixWheel(WheelView wheel, int value) {
		// Turns the one-based symbol into an index. The distance is a random negative number from
		// -350 to -301.
		value = value - 1;
		int distance = (int) (Math.random() * 50) - 350;
		int curItem = wheel.getCurrentItem();
		// Example: curItem 2 and distance -320 give a sum of -318, so Java's remainder is -2 and
		// pos becomes 2. For symbol 1 the value is 0, so distance becomes -322, and 2 plus -322 is
		// -320, which is 0 modulo 4.
		int pos = (curItem + distance) % 4;
		if (pos != 0) {
			pos = 4 + pos;
		}

		if (pos != value) {
			distance = distance - (pos - value);
		}

		// Scrolls by the corrected distance with a duration of 2000; stopping fires
		// onScrollingFinished.
		wheel.scroll(distance, 2000);
	}

	/**
	 * Adapter for slot machine symbols
	 */
	private class SlotMachineAdapter extends AbstractWheelAdapter {
		// Image size
		private int IMAGE_WIDTH = 60;
		/**
		 * Both sizes are design values for high density, rescaled to the screen in the
		 * constructor.
		 */
		private int IMAGE_HEIGHT = 36;

		// Slot machine symbols
		private final int items[] = new int[] { R.drawable.icon_01, R.drawable.hypermart, R.drawable.supermarket, R.drawable.emart };

		// Cached images
		private List<SoftReference<Bitmap>> images;

		// Layout parameters
		private ViewGroup.LayoutParams params;

		/**
		 * Screen density in dots per inch, read once in the constructor.
		 */
		private int _dpi;

		private Context context;

		/**
		 * Constructor
		 */
		public SlotMachineAdapter(Context context) {
			this.context = context;
			Resources res = context.getResources();
			DisplayMetrics dMetrics = res.getDisplayMetrics();
			_dpi = dMetrics.densityDpi;
			// _dpi must be set first, because adjustPixels reads it.
			IMAGE_WIDTH = adjustPixels(IMAGE_WIDTH);
			IMAGE_HEIGHT = adjustPixels(IMAGE_HEIGHT);
			params = new ViewGroup.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT);
			// Every symbol is decoded once at startup and held only by a soft reference, so memory
			// pressure may free it.
			images = new ArrayList<SoftReference<Bitmap>>(items.length);
			for (int id : items) {
				images.add(new SoftReference<Bitmap>(loadImage(id)));
			}
		}

		private int adjustPixels(int pixelValue) {
			// Multiplies before dividing to keep precision; for example, at 320 dpi a width of 60
			// becomes 320 × 60 / 240 = 80, and a height of 36 becomes 48.
			return _dpi * pixelValue / DisplayMetrics.DENSITY_HIGH;
		}

		/**
		 * Loads image from resources
		 */
		private Bitmap loadImage(int id) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, true);
			// The full-size decode is recycled once the scaled copy exists.
			bitmap.recycle();
			System.gc();
			return scaled;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getItemsCount() {
			return items.length;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			ImageView img;
			// A recycled view is reused; only its layout and bitmap are reset.
			if (cachedView != null) {
				img = (ImageView) cachedView;
			} else {
				img = new ImageView(context);
			}
			img.setLayoutParams(params);

			SoftReference<Bitmap> bitmapRef = images.get(index);
			Bitmap bitmap = bitmapRef.get();
			// A bitmap freed by the collector is decoded again and stored back in the same slot.
			if (bitmap == null) {
				bitmap = loadImage(items[index]);
				images.set(index, new SoftReference<Bitmap>(bitmap));
			}
			img.setImageBitmap(bitmap);

			return img;
		}
	}

	/**
	 * Each call releases the current player and builds a new one, so a new sound cuts off one
	 * still playing. Any failure, such as a missing asset, is logged and no sound plays.
	 */
	public void playSound(String musicName) {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
			}
			AssetFileDescriptor fd = getAssets().openFd(musicName);
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			mediaPlayer.prepare();
			mediaPlayer.setVolume(1, 1);
			mediaPlayer.setLooping(false);
			mediaPlayer.start();

		} catch (Exception e) {
			Log.e("playSound", e.getMessage());
		}

	}

	@Override
	public void hasResult(Balance balance) {
		parent.setVisibility(View.VISIBLE);
		if (balance.getStatus() == 0) {
			mix.setClickable(true);

			list_title.setText("超市积分: " + balance.getBalance());
			game.setClickable(true);

		} else {
			game.setClickable(false);
		}

	}
}
