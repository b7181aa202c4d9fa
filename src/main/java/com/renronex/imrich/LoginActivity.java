/*
 * Runs the login sequence that leads to the game screen. Once the view exists it checks the SD
 * card, stores screen density and sends the common parameters plus the local resource version to
 * the management server. The reply tagged 8193 fills global URLs and the game key, then either
 * offers an APK update or saves the key and sends the login request tagged 8194. The login reply
 * opens registration or the main screen. A second path downloads a resource zip and unzips it
 * behind progress dialogs, and it ends in the same login request. manageCfgInfo and the two
 * progress dialogs are shared between these steps.
 */
package com.renronex.imrich;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.CreateRoleInfo;
import com.renronex.imrich.info.ManageCfgInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.net.HttpConnection;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private String SDCARD = Global.SDCARD;
	/**
	 * DownloadFileAsync writes the zip to this path and UnzipFileAsync reads it back from the same
	 * path.
	 */
	private String packagePath = SDCARD + "/imrich_res.zip";
	/**
	 * Entries are extracted under this path, and getResVersion reads its log file from here too.
	 */
	private String unzipLocation = Global.RES_FULL_PATH;
	/**
	 * Passed to showDialog and dismissDialog, which route through onCreateDialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final int DIALOG_UNZIP_PROGRESS = 1;
	/**
	 * Each async task's onProgressUpdate writes to whichever dialog onCreateDialog built last;
	 * goMainActivity dismisses it if one exists.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Stays null until the 8193 reply arrives; updatacancel, showFroceUpdate's buttons and
	 * downFile's failure path all read it afterwards.
	 */
	ManageCfgInfo manageCfgInfo;
	private String testApk = "http://203.0.113.19:806/interface/ImRich3.0.0.apk";

	@Override
	public int[] getViewIds() {
		int[] id = { R.layout.activity_login };
		return id;
	}

	@Override
	public void onViewCreated(int iResID, View rootView) {
		// Every view creation sends a fresh config request.
		askForData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActiveView(R.layout.activity_login);
		ResMgr.getInstance().init(this, true);
		PopupViewMgr.getInstance().init(this, false);
	}

	public void askForData() {
		// With no SD card no request is sent; the dialog's only button closes the activity.
		if (!Utils.existSDcard()) {

			// 无SD卡提示框
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Global.context);
			builder.setTitle(R.string.no_sdcard);
			builder.setMessage(R.string.no_sdcard_tip);
			builder.setPositiveButton(R.string.common_confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
			builder.create().show();

		} else {

			// 屏幕参数
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Density is stored globally before any request is sent.
			Global.densityDpi = metric.densityDpi;
			Global.density = metric.density;

			HashMap<String, Object> hashMap = VersionInfo.getCommonParam();
			// Holds an empty string when no readable version log exists.
			hashMap.put("ResV", getResVersion());

			// The tag 8193 comes back as msg.what, so loadingHandler can tell this reply from the
			// login reply.
			new HttpConnection(loadingHandler, 8193)
					.sendAndGetData("AndroidGameUI.MainLoginServer", hashMap,
							Init.MANAGERURL);

		}

	}
	/**
	 * Needs manageCfgInfo to be set, so it only runs after the 8193 reply. It sets the cookie key,
	 * keeps the uid under "gamekey" in the private "userinfo" preferences, and then requests
	 * login.
	 */
	private void updatacancel() {
		HttpCookie.setGameKey(Global.GAMEKEY);
		SharedPreferences pre1 = LoginActivity.this.getSharedPreferences(
				"userinfo", MODE_PRIVATE);

		SharedPreferences.Editor edit = pre1.edit();
		edit.putString("gamekey", manageCfgInfo.getUid());
		edit.commit();
		doNext();
	}

	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only arg1 == 2 counts as success; any other value shows an error whose button
			// finishes the activity.
			if (msg.arg1 != 2) {
				// 请求失败时提示并退出
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Global.context);
				builder.setMessage(R.string.no_server_news);
				builder.setPositiveButton(R.string.common_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
				builder.create().show();
				Log.e("HttpConnection", msg.toString());
			} else {
				// If decodeMsg yields null nothing further happens, and no dialog or navigation
				// follows.
				Object s = Client.getInstance().decodeMsg((String) msg.obj, 0);
				if (s != null) {// 有服务器返回的正常消息
					switch (msg.what) {
					case 8193:
						manageCfgInfo = Utils.getObjFromeJSONObject(
								(JSONObject) s, ManageCfgInfo.class);
						Global.SERVERURL = manageCfgInfo.getAMFURL();
						Global.GAMEKEY = manageCfgInfo.getUid();
						Global.HELPURL = manageCfgInfo.getHELPURL();
						Global.RESLOADURL = manageCfgInfo.getRESLOADURL();
						// A non-zero flag is passed on to the update dialog, where 1 makes cancel
						// exit; 0 skips the dialog and logs in straight away.
						if (manageCfgInfo.getFORCEUPDATE() != 0) {
							showFroceUpdate(manageCfgInfo.getFORCEUPDATE());
						} else {
							updatacancel();
						}
						break;

					case 8194:
						CreateRoleInfo createRoleInfo = Utils
								.getObjFromeJSONObject((JSONObject) s,
										CreateRoleInfo.class);
						// getCreatNew() == 1 sends the player to registration, and
						// onActivityResult decides what follows.
						if (createRoleInfo.getCreatNew() == 1) {
							// 创建角色信息
							Intent bintent = new Intent(LoginActivity.this,
									RegActivity.class);
							startActivityForResult(bintent, 0);
						} else {
							goMainActivity();

						}
						break;

					}
				}
			}
		}

	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK continues to the main screen; any other result leaves this screen open.
		switch (resultCode) {
		case RESULT_OK:
			goMainActivity();
			break;
		}
	}

	private void goMainActivity() {
		// The dialog is null if neither progress dialog was ever created.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		finish();
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, MainActivity.class);
		LoginActivity.this.startActivity(intent);
	}

	private void startDownload(String url) {
		new DownloadFileAsync().execute(url);
	}

	private void startUnzip() {
		// mkdir creates only the last level of the path, so the parent must already exist;
		// unzipEntry creates any deeper folders itself.
		File file = new File(unzipLocation);
		// 解压目录不存在则创建
		if (!file.exists())
			file.mkdir();

		new UnzipFileAsync().execute();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each id builds a new non-cancelable dialog in mProgressDialog, so the running task's
		// progress updates reach the dialog now on screen.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(ResMgr.getInstance().getString(
					R.string.download_resources));
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;

		case DIALOG_UNZIP_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(ResMgr.getInstance().getString(
					R.string.decompression));
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;

		default:
			return null;
		}

	}

	/**
	 * The reply arrives in loadingHandler under case 8194.
	 */
	private void doNext() {
		// 请求登录数据
		new HttpConnection(loadingHandler, 8194).sendAndGetData("PlayerUI.LoginGame", null);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return super.onKeyDown(keyCode, msg);

	}

	/**
	 * The dialog can't be dismissed without a button. With forceupdateFlag 1, cancel closes the
	 * activity; with any other value, cancel carries on through updatacancel.
	 */
	private void showFroceUpdate(final int forceupdateFlag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Global.context);
		builder.setTitle(ResMgr.getInstance().getString(R.string.updatetitle));
		builder.setMessage(ResMgr.getInstance().getString(R.string.updatetip));
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.updatedown,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// The dialog must exist before downFile, because downFile shows it and its
						// worker thread updates it.
						progressDialog = new ProgressDialog(LoginActivity.this);//进度条，在下载的时候实时更新进度
						progressDialog.setCancelable(false);
						progressDialog.setTitle(ResMgr.getInstance().getString(R.string.forceupdate_loading_tip));
						progressDialog.setMessage(ResMgr.getInstance().getString(R.string.forceupdate_waiting_tip));
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						downFile(manageCfgInfo.getNEWAPKURL());
					}
				});

		builder.setNegativeButton(R.string.common_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if(forceupdateFlag == 1){
							finish();
						}else{
							updatacancel();
						}
					}
				});
		builder.create().show();
	}

	/**
	 * downFile writes the APK under this name and update reads it from the same place.
	 */
	String UPDATE_SERVERAPK = "ImRichNew.apk";
	ProgressDialog progressDialog = null;
	/**
	 * Created on the main thread, so the install intent in update starts from there after down
	 * posts a message.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressDialog.cancel();
			update();
		}
	};

	/*
	 * 从服务器中下载APK
	 */
	public void downFile(final String url) {
		// progressDialog is set by the update dialog's download button before this call.
		progressDialog.show();
		new Thread(){
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					// A failed reply carries no package.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new IOException(response.getStatusLine().toString());
					}
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();// 获取文件大小  
					// Max and progress are both counted in whole MiB, so a 15,728,640-byte body
					// gives a max of 15. An unknown (negative) length divides down to 0.
					progressDialog.setMax((int) (length/1024/1024));// 设置进度条的总长度  
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						// The file lives in the app's external files directory, at the same path
						// update passes to the installer.
						File file = new File(getExternalFilesDir(null),UPDATE_SERVERAPK);
						fileOutputStream = new FileOutputStream(file);
						int ch = 0;
						int index = 0;// 已经下载的大小  
						byte[] buf = new byte[1024];
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							index += ch;
							progressDialog.setProgress(index/1024/1024);// 更新进度条  
						}
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					// Runs only after the whole body has been written and closed.
					down();
				} catch (Exception e) {
					e.printStackTrace();
					// The progress box goes and the update box comes back, to download again or cancel.
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.cancel();
							showFroceUpdate(manageCfgInfo.getFORCEUPDATE());
						}
					});
				}

			}

		}.start();
	}

	/** 下载完成之后关闭progressDialog并自动启动安装程序 */
	public void down() {
		new Thread() {
			public void run() {
				Message message = handler.obtainMessage();
				handler.sendMessage(message);
			}
		}.start();
	}

	/** 自动安装 */
	public void update() {
		// ACTION_VIEW with the APK MIME type hands the file to the system package installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(getExternalFilesDir(null),
						UPDATE_SERVERAPK)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	// 获取本地资源版本号
	private String getResVersion() {
		// 加载res目录下的版本号
		String logRes = unzipLocation + "log" + VersionInfo.getVersionName();

		// 如果该文件不存在则取默认log版本
		if (Utils.isFileExists(logRes)) {
			Log.d(this.getPackageName(), "log(版本号) 文件存在");
		} else {
			logRes = unzipLocation + "log";
			Log.d(this.getLocalClassName(), "log get defalut");
		}

		// The version comes from the "resv" property. If the file is missing or the key is absent,
		// the null from get throws, the catch runs, and "" is returned.
		Properties p = new Properties();
		// 资源版本号
		String logResProper = "";
		InputStream inputStream;
		try {
			inputStream = new FileInputStream(logRes);
			p.load(inputStream);
			logResProper = p.get("resv").toString();
			inputStream.close();
		} catch (Exception e) {
			logResProper = "";
		}
		return logResProper;
	}

	/**
	 * Async Task to download file
	 * */

	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			try {
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a typical 0-100%
				// progress bar
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(packagePath);
				byte data[] = new byte[1024];
				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		/**
		 * Turns the published percent string back into the dialog's progress.
		 */
		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			// Dismisses the download dialog before startUnzip shows the unzip dialog, so
			// mProgressDialog then points at the new one.
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			// 解压资源文件
			startUnzip();
		}

	}

	class UnzipFileAsync extends AsyncTask<String, String, String> {
		/**
		 * totalUnzip is the compressed archive size; curUnzip adds each entry stream's available()
		 * count, and the two together give the published percent.
		 */
		long totalUnzip = 0;
		long curUnzip = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_UNZIP_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			File archive = new File(packagePath);
			totalUnzip = archive.length();
			try {
				// An exception from any entry ends the loop and skips the remaining entries;
				// onPostExecute still calls doNext.
				ZipFile zipfile = new ZipFile(archive);
				Enumeration<?> entries = zipfile.entries();

				while (entries.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					unzipEntry(zipfile, entry, unzipLocation);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		private void unzipEntry(ZipFile zipfile, ZipEntry entry,
				String outputDir) throws IOException {

			// Directory entries only create folders; file entries make sure their parent exists
			// before copying.
			if (entry.isDirectory()) {
				createDir(entryFile(outputDir, entry));
				return;
			}

			File outputFile = entryFile(outputDir, entry);
			if (!outputFile.getParentFile().exists()) {
				createDir(outputFile.getParentFile());
			}

			BufferedInputStream inputStream = new BufferedInputStream(
					zipfile.getInputStream(entry));
			BufferedOutputStream outputStream = new BufferedOutputStream(
					new FileOutputStream(outputFile));

			try {
				// available() is read before the copy starts. With a 2,000,000-byte archive and a
				// running sum of 500,000, the dialog shows 25.
				curUnzip += inputStream.available();
				IOUtils.copy(inputStream, outputStream);
				publishProgress(""
						+ (int) ((curUnzip * 100) / totalUnzip));
			} finally {
				outputStream.close();
				inputStream.close();
			}
		}

		/**
		 * Compares canonical paths so "../" inside a name is resolved. For base /sdcard/res, the
		 * entry "../a.txt" resolves to /sdcard/a.txt, which fails the check and throws.
		 */
		private File entryFile(String outputDir, ZipEntry entry)
				throws IOException {
			File file = new File(outputDir, entry.getName());
			String base = new File(outputDir, "").getCanonicalPath();
			// Adding the separator keeps a sibling such as /sdcard/res2/x from passing as a match
			// for /sdcard/res.
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			String target = file.getCanonicalPath();
			if (!target.equals(base) && !target.startsWith(prefix)) {
				throw new IOException("Entry is outside of the target dir: "
						+ entry.getName());
			}
			return file;
		}

		/**
		 * An existing folder is fine. A failed mkdirs throws a RuntimeException, which
		 * doInBackground's catch handles, ending the loop.
		 */
		private void createDir(File dir) {
			if (dir.exists()) {
				return;
			}
			if (!dir.mkdirs()) {
				throw new RuntimeException("Can not create dir " + dir);
			}
		}

		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			// Whatever the outcome of the extraction, the next step is the login request.
			dismissDialog(DIALOG_UNZIP_PROGRESS);
			doNext();
		}

	}
}
