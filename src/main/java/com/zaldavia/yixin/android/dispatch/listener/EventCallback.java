package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

/**
 * Not a RequestCallback, so there is no onRequestDone. Each action has a Result method with
 * params, and many also have a Done method that passes only dataType.
 */
public interface EventCallback {

    void onListResult(int dataType, HashMap params);

    void onDetailResult(int dataType, HashMap params);

    void onInfoResult(int dataType, HashMap params);

    void onStatusResult(int dataType, HashMap params);

    void onCountResult(int dataType, HashMap params);

    void onConfigResult(int dataType, HashMap params);

    void onVersionResult(int dataType, HashMap params);

    void onRecordResult(int dataType, HashMap params);

    void onHistoryResult(int dataType, HashMap params);

    void onNoticeResult(int dataType, HashMap params);

    /**
     * Same signature as MessageCallback.onMessageResult, so a class implementing both interfaces
     * needs only one method for it.
     */
    void onMessageResult(int dataType, HashMap params);

    void onCommentResult(int dataType, HashMap params);

    void onReplyResult(int dataType, HashMap params);

    void onInviteResult(int dataType, HashMap params);

    void onJoinResult(int dataType, HashMap params);

    void onLeaveResult(int dataType, HashMap params);

    void onFollowResult(int dataType, HashMap params);

    void onReportResult(int dataType, HashMap params);

    void onVerifyResult(int dataType, HashMap params);

    void onBindResult(int dataType, HashMap params);

    void onUnbindResult(int dataType, HashMap params);

    void onLoadDone(int dataType);

    void onLoadResult(int dataType, HashMap params);

    /**
     * The Value variants of load, save and sync pass an int alongside params.
     */
    void onLoadValueResult(int dataType, HashMap params, int value);

    void onSaveDone(int dataType);

    void onSaveResult(int dataType, HashMap params);

    void onSaveValueResult(int dataType, HashMap params, int value);

    void onSyncDone(int dataType);

    void onSyncResult(int dataType, HashMap params);

    void onSyncValueResult(int dataType, HashMap params, int value);

    void onCheckDone(int dataType);

    void onCheckResult(int dataType, HashMap params);

    void onSendDone(int dataType);

    void onSendResult(int dataType, HashMap params);

    void onFetchDone(int dataType);

    void onFetchResult(int dataType, HashMap params);

    void onCommitDone(int dataType);

    void onCommitResult(int dataType, HashMap params);

    void onClearDone(int dataType);

    void onClearResult(int dataType, HashMap params);

    void onResetDone(int dataType);

    void onResetResult(int dataType, HashMap params);

    void onRefreshDone(int dataType);

    void onRefreshResult(int dataType, HashMap params);

    void onApplyDone(int dataType);

    void onApplyResult(int dataType, HashMap params);

    void onCancelDone(int dataType);

    void onCancelResult(int dataType, HashMap params);

    void onConfirmDone(int dataType);

    void onConfirmResult(int dataType, HashMap params);

    /**
     * onQueryResult, onSubmitResult, onUpdateResult and onDeleteResult match ResponseCallback
     * exactly, so one method serves both interfaces.
     */
    void onQueryResult(int dataType, HashMap params);

    void onSearchResult(int dataType, HashMap params);

    void onSubmitResult(int dataType, HashMap params);

    void onUploadResult(int dataType, HashMap params);

    void onDownloadResult(int dataType, HashMap params);

    void onUpdateResult(int dataType, HashMap params);

    void onDeleteResult(int dataType, HashMap params);

    void onAddResult(int dataType, HashMap params);

    void onRemoveResult(int dataType, HashMap params);

    void onOpenResult(int dataType, HashMap params);

    void onCloseResult(int dataType, HashMap params);

    void onStartResult(int dataType, HashMap params);

    void onStopResult(int dataType, HashMap params);
}
