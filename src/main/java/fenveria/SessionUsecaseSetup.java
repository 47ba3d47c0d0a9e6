package fenveria;

import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperConfiguration;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import gj.n;

import si.b0_2;

import wi.c_2;

import yi.i;

/**
 * Sets up a session for image captioning, with its input buffer stream configured by
 * BufferStreamSetup.
 */
public final class SessionUsecaseSetup extends i implements n {
    public Object session;

    public SessionUsecaseSetup(int arity, c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final c_2 create(Object session, c_2 continuationChosen) {
        SessionUsecaseSetup sessionUsecaseSetup = new SessionUsecaseSetup(2, continuationChosen);
        sessionUsecaseSetup.session = session;
        return sessionUsecaseSetup;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Runs the block at once without suspending and always returns the unit value.
        SessionUsecaseSetup sessionUsecaseSetup = (SessionUsecaseSetup) create((FenveRiaHelperConfiguration.Session) obj,
                (c_2) continuation);
        b0_2 unit = b0_2.a;
        sessionUsecaseSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        xi.a_2 coroutineSingletons = xi.a_2.COROUTINE_SUSPENDED;
        com.samsung.context.sdk.samsunganalytics.internal.sender.b.k0(obj);
        FenveRiaHelperConfiguration.Session session = (FenveRiaHelperConfiguration.Session) this.session;
        session.setUsecase(VexFwkUsecase.IMAGE_CAPTION);
        // The nested block has no continuation; when invoked it sets the stream to id 0, BUFFER,
        // IMAGE.
        session.setInputBufferStream(new BufferStreamSetup(2, null));
        return b0_2.a;
    }
}
