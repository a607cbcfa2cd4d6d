/*
 * Answers camera questions for the capture screen: which camera index to open, whether the device
 * has only a front camera, and whether any camera feature is declared. Camera indexes come from
 * scanning Camera.getCameraInfo for the first entry with a given facing. isFrontCameraOnly and
 * CameraPreview check for API level 9 or higher before that scan.
 */
package com.ralrovex.android.smartref.phototransfer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

public class CameraHelper {
	private static final String TAG = CameraHelper.class.getSimpleName();
	/**
	 * Used only by hasCamera, to reach the PackageManager.
	 */
	private Context context = null;
	
	public CameraHelper(Context context){
		this.context = context;		
	}

	/**
	 * True only when the API level is 9 or higher and no back-facing camera exists. Below level 9
	 * it returns false without scanning. A device whose only camera is a front one at index 0
	 * gives true.
	 */
	public static boolean isFrontCameraOnly() {		
		if (isSdkAtLeastGingerbread() && findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK) == -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the index of the first camera with the given facing, or -1 when none matches or the
	 * device reports no cameras.
	 */
	private static int findCameraIdByFacing(int facing) {
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	public static boolean isSdkAtLeastGingerbread() {
		// SDK is the level as a string, so "8" parses to 8 and the method returns false.
		final String sdkVersion = Build.VERSION.SDK;
		boolean isGingerbread = false;
		int currentSDK = Integer.parseInt(sdkVersion);
		if (currentSDK >= 9) { // Build.VERSION_CODES.GINGERBREAD
			isGingerbread = true;
		}
		return isGingerbread;
	}

	/**
	 * Prefers the first back-facing camera, falls back to the first front-facing one, and returns
	 * -1 when neither exists.
	 */
	public static int findAnyCameraId() {
		int cameraId = findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK); // back-facing
		if (cameraId == -1) {
			cameraId = findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT); // front-facing
			if (cameraId == -1) {
				cameraId = -1; // no camera at all
			}
		}
		return cameraId;
	}
	
	public final boolean hasCamera(){
		boolean hasCamera = false;

		// FEATURE_CAMERA covers the back camera. The front-camera feature is checked only on level
		// 9 or higher.
		if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
			// back camera
			hasCamera = true;
		}else if(isSdkAtLeastGingerbread() && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)){
			// front camera
			hasCamera = true;
		}else{
			hasCamera = false;
		}

		return hasCamera;
	}
}
