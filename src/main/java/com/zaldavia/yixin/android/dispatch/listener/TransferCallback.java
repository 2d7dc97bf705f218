package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.entity.TransferFile;
import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;

/**
 * Not a RequestCallback. Instead, each operation (upload, download, query, resume, pause, delete,
 * list, status, cancel, relay) has its own RequestDone method taking the raw HttpRequest.
 */
public interface TransferCallback {

	void onTransferFileResult(int dataType, TransferFile transferFile);

	void onTransferResult(int dataType, HashMap params);

	void onUploadRequestDone(HttpRequest req);

	void onDownloadRequestDone(HttpRequest req);
	
	void onQueryRequestDone(HttpRequest req);
	
	void onTransferDone(int dataType);

	void onResumeRequestDone(HttpRequest req);

	void onPauseRequestDone(HttpRequest req);


	void onTransferListResult(int dataType, HashMap params);
	
	void onDeleteRequestDone(HttpRequest req);
	
	void onListRequestDone(HttpRequest req);
	
	void onTransferStatusResult(int dataType, HashMap params);
	
	void onStatusRequestDone(HttpRequest req);

	void onTransferCancelResult(int dataType, HashMap params);

	void onCancelRequestDone(HttpRequest req);

	void onRelayRequestDone(HttpRequest req);

}
