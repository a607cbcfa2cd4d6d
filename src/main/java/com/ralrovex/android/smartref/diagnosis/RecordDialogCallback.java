/*
 * Outcomes that a record dialog reports to its owner: cancelled, failed, error or completed.
 */
package com.ralrovex.android.smartref.diagnosis;

public interface RecordDialogCallback {

    public void onCancelled();

    public void onFailed();

    public void onError();

    public void onCompleted();
}
