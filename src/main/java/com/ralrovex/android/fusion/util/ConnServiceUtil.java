package com.ralrovex.android.fusion.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.io.ByteArrayInputStream;

import com.lge.smarthome.ipc.IUserServiceListener;
import com.lge.smarthome.ipc.UserService;
import com.ralrovex.android.fusion.food.DeviceInfo;
import com.ralrovex.android.fusion.food.ServerReply;

/**
 * Application that binds the integrated home service on create and takes login results pushed back
 * through that service.
 */
public class ConnServiceUtil extends ConnectionUtil {
	boolean serviceBound = false;
	UserService userService = null;
	LoginListener listener = null;
	ConnectionCallback stateCallback = null;
	ServerReply result = null;
	String pendingPassword = null;

	// == IntegratedHome Remote Service 사용 준비 =======
	// OnCreate시점에서 수행되는 코드.
	private ServiceConnection serviceConnection = new ServiceConnectionListener(this);

	// == IntegratedHome RemoteCallback ========================
	// notifyUserAttributes(String cookie, String resultValue)
	IUserServiceListener remoteCallback = new RemoteCallbackListener(this);

	// == IntegratedHome 로그인 실행 및 결과 처리 ======================
	// 내부적으로 사용.
	// IntegratedHome에 의해서 로그인 이후 처리 할 경우, 사용되는 함수.
	static boolean handleLoginResult(ConnServiceUtil conn, String cookie,
			String resultValue) {
		// The cookie is kept even when the result code is not a success code.
		conn.cookie = cookie;

		/*
		 * 로그인 처리 결과를 리턴한다.
		 */
		boolean result = false;
		conn.result = parseResponse(new ByteArrayInputStream(resultValue.getBytes()));
		// Cleared before the check so that any code other than "0000" leaves the app logged out.
		loggedIn = false;
		if ("0000".equals(conn.result.getReturnCode())) {
			result = true;
			loggedIn = true;
			DeviceInfo obj = conn.result.findDeviceByType("101");
			if (obj != null) {
				conn.deviceId = obj.getDeviceId();
			}

			conn.createSessionHolder();

			// setCurrentUser takes the password from getPassword, so a non-null pendingPassword becomes
			// the stored password.
			if (null != conn.pendingPassword) {
				conn.result.setPassword(conn.pendingPassword);
			}

			conn.result.setUserId(conn.userId);
			conn.result.setDeviceId(conn.deviceId);
			conn.setCurrentUser(conn.result);
		}
		return result;
	}

	// == Push 서비스 시작 By IntegratedHome ========================
	// 내부적으로 사용함.
	Runnable pushTask = new PushSettingTask(this);

	public void onCreate() {
		super.onCreate();
		if (!serviceBound) {
			Intent intent = new Intent("smarthome.intent.action.bindIntegratedHomeService");
			// serviceBound only turns true in onServiceConnected; a failed bind leaves it false.
			if (!bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
				serviceBound = false;
			}
		}
	}

	@Override
	public void onTerminate() {
		unbindService(serviceConnection);
		super.onTerminate();
	}
}
