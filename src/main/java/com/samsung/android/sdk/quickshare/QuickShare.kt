package com.samsung.android.sdk.quickshare

import android.content.Intent
import com.samsung.android.sdk.quickshare.entity.CancelSessionRequest
import com.samsung.android.sdk.quickshare.entity.ChangePoint
import com.samsung.android.sdk.quickshare.entity.CloseSessionRequest
import com.samsung.android.sdk.quickshare.entity.DiscoveryRequest
import com.samsung.android.sdk.quickshare.entity.MyDevice
import com.samsung.android.sdk.quickshare.entity.OpenSessionRequest
import com.samsung.android.sdk.quickshare.entity.PreconditionRequest
import com.samsung.android.sdk.quickshare.entity.TransferRequest
import com.samsung.android.sdk.quickshare.exception.ShareException
import com.samsung.android.sdk.quickshare.listener.OnCancelFileTransferListener
import com.samsung.android.sdk.quickshare.listener.OnDiscoveryStatusListener
import com.samsung.android.sdk.quickshare.listener.OnDiscoveryStopListener
import com.samsung.android.sdk.quickshare.listener.OnIntentListener
import com.samsung.android.sdk.quickshare.listener.OnMyDeviceChangesListener
import com.samsung.android.sdk.quickshare.listener.OnPreconditionListener
import com.samsung.android.sdk.quickshare.listener.OnSessionCancelListener
import com.samsung.android.sdk.quickshare.listener.OnSessionCloseListener
import com.samsung.android.sdk.quickshare.listener.OnSessionOpenListener
import com.samsung.android.sdk.quickshare.listener.OnTapToShareListener
import com.samsung.android.sdk.quickshare.listener.OnTransferListener
import java.util.function.Consumer

/**
 * Every method returns Unit. Outcomes reach callers only through the listener or Consumer
 * arguments.
 */
interface QuickShare {

    /**
     * Quick Share 앱 업데이트를 위한 {@link Intent} 를 요청하는 메소드 입니다.
     *
     * @param onIntentListener 인텐트를 만든 이후에 호출되는 리스너 입니다.
     */
    fun getIntentForAppUpdate(onIntentListener: OnIntentListener)

    /**
     * Quick Share 의 사전 조건을 확인하는 메소드 입니다.
     *
     * @param preconditionRequest 체크하고자 하는 사전 조건이 담긴 {@link PreconditionRequest} 객체 입니다.
     * @param onPreconditionListener 사전 조건 결과 리턴하는 리스너 입니다.
     */
    fun checkPrecondition(preconditionRequest: PreconditionRequest, onPreconditionListener: OnPreconditionListener)

    /**
     * 사전 조건 에러의 원인을 해결하기 위한 {@link Intent} 를 요청하는 메소드 입니다.
     *
     * @param shareException 사전 조건 확인 결과로 전달받은 {@link ShareException}
     * @param onIntentListener 인텐트를 만든 이후에 호출되는 리스너
     */
    fun getIntentForPrecondition(shareException: ShareException, onIntentListener: OnIntentListener)

    /**
     * 파일 전송을 위한 {@link Intent} 를 요청하는 메소드 입니다.
     *
     * @param target 전달하고자 하는 대상의 {@link MyDevice}
     * @param showSendingDialog 전송을 위한 다이얼로그를 표시할지 여부
     * @param onIntentListener 인텐트를 만든 이후에 호출되는 리스너
     *
     */
    fun getIntentForFileTransfer(target: MyDevice, showSendingDialog: Boolean, onIntentListener: OnIntentListener)

    /**
     * 세션을 초기화 하는 메소드 입니다.
     *
     * @param openSessionRequest 초기화를 위한 설정 값들이 들어있는 {@link OpenSessionRequest} 객체
     * @param onSessionOpenListener 세션 초기화 결과를 전달하는 리스너
     *
     */
    fun openSession(openSessionRequest: OpenSessionRequest, onSessionOpenListener: OnSessionOpenListener)

    /**
     * 세션을 종료하는 메소드 입니다.
     *
     * @param closeSessionRequest 세션 종료를 위한 설정 값들이 들어있는 {@link CloseSessionRequest} 객체
     * @param onSessionCloseListener 세션 종료 결과를 전달하는 리스너
     *
     */
    fun closeSession(closeSessionRequest: CloseSessionRequest, onSessionCloseListener: OnSessionCloseListener)

    /**
     * 세션을 취소하는 메소드 입니다.
     *
     * @param cancelSessionRequest 세션 취소를 위한 설정 값들이 들어있는 {@link CancelSessionRequest} 객체
     * @param onSessionCancelListener 세션 취소 결과를 전달하는 리스너
     *
     */
    fun cancelSession(cancelSessionRequest: CancelSessionRequest, onSessionCancelListener: OnSessionCancelListener)

    /**
     * 파일을 전송하는 메소드 입니다.
     *
     * @param transferRequest 전송을 위한 설정 값들이 들어있는 {@link TransferRequest } 객체
     * @param onTransferListener 전송 결과를 전달하는 리스너
     *
     */
    fun requestTransfer(transferRequest: TransferRequest, onTransferListener: OnTransferListener)

    /**
     * 파일 전송을 취소하는 메소드 입니다.
     *
     * @param target 전달하고자 하는 대상의 {@link MyDevice }
     * @param listener 전송 취소 결과를 전달하는 리스너
     *
     */
    fun cancelFileTransfer(target: MyDevice, listener: OnCancelFileTransferListener)

    /**
     * 상대방의 정보를 검색하는 메소드 입니다.
     *
     * @param discoveryRequest discovery를 위한 설정 값들이 들어있는 {@link DiscoveryRequest} 객체
     * @param onDiscoveryStatusListener 상대방 정보를 전달하는 리스너
     *
     */
    fun startDiscovery(discoveryRequest: DiscoveryRequest, onDiscoveryStatusListener: OnDiscoveryStatusListener)

    /**
     * 상대방의 정보 검색을 중단하는 메소드 입니다.
     *
     * @param onDiscoveryStopListener discovery 중단 결과를 전달하는 리스너
     *
     */
    fun stopDiscovery(onDiscoveryStopListener: OnDiscoveryStopListener)

    /**
     * 자신의 기기 정보에 대한 변경이 발생할 경우 전달 받을 리스너를 등록하는 메소드 입니다.
     *
     * @param changePoint 변경을 감지하기 위한 {@link ChangePoint} 객체
     * @param listener 변경 내용을 전달 받을 리스너
     *
     */
    fun registerMyDeviceListener(changePoint: ChangePoint, listener: OnMyDeviceChangesListener)

    /**
     * 자신의 기기 정보에 대한 변경을 전달 받을 리스너의 등록을 해제하는 메소드 입니다.
     *
     * @param listener 등록을 해제할 리스너
     *
     */
    fun unregisterMyDeviceListener(listener: OnMyDeviceChangesListener)

    /**
     * Quick Share 사용을 종료하는 메소드 입니다.
     */
    fun terminate()

    fun registerTapToShare(listener: OnTapToShareListener, launchAction: Consumer<Intent>)

    /**
     * Unregistering is keyed by the listener alone. The Consumer given at registration is not
     * passed again.
     */
    fun unregisterTapToShare(listener : OnTapToShareListener)
}
