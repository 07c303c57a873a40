/*
 * Sends GET, form POST and multipart image uploads through xUtils, and every reply goes through
 * one Answer callback. Answer checks each successful body with msgOf: a JSON object whose "succ"
 * is "false" becomes a toast plus onError, and anything else reaches onSuccess unchanged. HTTP
 * errors take their message from the error body when it has one, and a 401 with a Context opens
 * the re-login dialog instead of a toast. Uploads also carry a DialogReLogin, which Answer closes
 * in onFinished.
 */
package com.lib.utils;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxy.luoluo.database.AdvInfo;
import com.zxy.luoluo.utils.DialogReLogin;
import com.zxy.luoluo.utils.HttpApi;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 网络请求：xUtils之上的get/post/上传。
 * 服务器回答succ为"false"时交给onError并提示msg；会话失效(401)时弹出重新登录。
 */
public class HttpLib {

	public interface RequestListener {
		void onSuccess(String result);

		void onError(String error);
	}

	public interface UploadListener extends RequestListener {
	}

	public interface UploadMultiListener extends RequestListener {
	}

	public static void get(String url, RequestListener listener) {
		get(null, new RequestParams(url), listener);
	}

	public static void get(RequestParams params, RequestListener listener) {
		get(null, params, listener);
	}

	public static void get(Context context, RequestParams params, RequestListener listener) {
		// A null context, as passed by the URL-only overloads, means a 401 falls through to the
		// ordinary toast instead of the re-login dialog.
		x.http().get(params, new Answer(context, listener, null));
	}

	public static void post(RequestParams params, RequestListener listener) {
		post(null, params, listener);
	}

	public static void post(String url, Map<String, String> map, RequestListener listener) {
		post(null, url, map, listener);
	}

	public static void post(Context context, String url, Map<String, String> map, RequestListener listener) {
		RequestParams params = new RequestParams(url);
		// Each map entry becomes a form body field, and an empty map sends a POST with no fields.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		post(context, params, listener);
	}

	public static void post(Context context, RequestParams params, RequestListener listener) {
		x.http().post(params, new Answer(context, listener, null));
	}

	/** 上传一张图片，onSuccess得到它的存储路径 */
	public static void upload(Context context, File file, final UploadListener listener) {
		uploadMulti(context, Arrays.asList(file), new UploadMultiListener() {
			@Override
			public void onSuccess(String result) {
				// The upload endpoint answers a JSON array of stored paths, so the single-file
				// case takes element 0; for example ["a.jpg"] yields "a.jpg". Because that body
				// starts with "[", msgOf never reads it as a failure.
				listener.onSuccess(JSON.parseArray(result, String.class).get(0));
			}

			@Override
			public void onError(String error) {
				listener.onError(error);
			}
		});
	}

	/** 上传图片，显示在按钮上，存储路径放进按钮的tag */
	public static void upload(Context context, final String path, final ImageButton button) {
		upload(context, new File(path), new UploadListener() {
			@Override
			public void onSuccess(String result) {
				// The button shows the local file, not the uploaded copy; the server path goes
				// into the tag, where later code can read it.
				ImageLoader.getInstance().displayImage("file://" + path, button);
				button.setTag(result);
			}

			@Override
			public void onError(String error) {
			}
		});
	}

	/** 上传多张图片，onSuccess得到存储路径的json数组 */
	public static void uploadMulti(Context context, List<File> files, RequestListener listener) {
		RequestParams params = new RequestParams(HttpApi.IMG + "api/upload");
		// File parts need multipart, and every file is added under the same "file" key, so the
		// server receives them as one repeated field.
		params.setMultipart(true);
		for (File file : files) {
			params.addBodyParameter("file", file);
		}
		DialogReLogin dialog = new DialogReLogin();
		// The dialog object is prepared before the request starts and handed to Answer, whose
		// onFinished calls getUploadDismess on it after success or failure.
		dialog.getDialogUpload(context);
		x.http().post(params, new Answer(context, listener, dialog));
	}

	/** 广告图 */
	public static void setADImg(final ImageView imageView) {
		get(HttpApi.SERVER + "/api/common/slideshow/list?type=2", new RequestListener() {
			@Override
			public void onSuccess(String result) {
				List<AdvInfo> list = JSON.parseArray(result, AdvInfo.class);
				// Only the first slide is used; an empty or missing list leaves the ImageView as
				// it was.
				if (list != null && !list.isEmpty()) {
					ImageLoader.getInstance().displayImage(HttpApi.IMG + list.get(0).getIcon(), imageView);
				}
			}

			@Override
			public void onError(String error) {
			}
		});
	}

	private static String msgOf(String result) {
		// Arrays, plain text and null bodies are never read as failures. For example,
		// {"succ":"false","msg":"busy"} gives "busy" and {"succ":"true"} gives null.
		// {"succ":"false"} with no msg gives the text "null" through String.valueOf.
		if (result == null || !result.trim().startsWith("{")) {
			return null;
		}
		JSONObject json = JSON.parseObject(result);
		return "false".equals(json.getString("succ")) ? String.valueOf(json.getString("msg")) : null;
	}

	private static class Answer implements Callback.CommonCallback<String> {
		private final Context context;
		private final RequestListener listener;
		private final DialogReLogin upload;

		Answer(Context context, RequestListener listener, DialogReLogin upload) {
			this.context = context;
			this.listener = listener;
			this.upload = upload;
		}

		@Override
		public void onSuccess(String result) {
			// A successful HTTP status can still carry succ "false", and this check sends such
			// bodies to onError with a toast.
			String msg = msgOf(result);
			if (msg == null) {
				listener.onSuccess(result);
			} else {
				ToastUtils.show(x.app(), msg);
				listener.onError(msg);
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// The message starts as the exception text and is replaced by the server's msg when
			// the error body is a failure JSON object.
			String msg = ex.getMessage();
			if (ex instanceof HttpException) {
				HttpException he = (HttpException) ex;
				String body = msgOf(he.getResult());
				msg = body != null ? body : msg;
				// On 401 the re-login dialog replaces the toast, and the listener still gets
				// onError so the caller can stop waiting.
				if (he.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED && context != null) {
					DialogReLogin.getDialog(context);
					listener.onError(msg);
					return;
				}
			}
			ToastUtils.show(x.app(), msg);
			listener.onError(msg);
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
			// onFinished runs after either outcome, so the upload dialog closes whether the upload
			// worked or not; plain get and post pass null here.
			if (upload != null) {
				upload.getUploadDismess();
			}
		}
	}
}
