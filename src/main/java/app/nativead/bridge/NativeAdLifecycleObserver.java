/*
 * Connects a Smaato native ad view model to a lifecycle: registered as a Lifecycle.Observer, it
 * hands the create, start, resume, pause and stop callbacks to the e_2 helpers and acts itself
 * only on destroy, where it tears down the view model's tracking, renderer and timer. It keeps the
 * view model it was built with for its whole life.
 */
package app.nativead.bridge;

import callbacks.DispatchConsumer;

import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.e_2;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;

public final  class NativeAdLifecycleObserver implements Lifecycle.Observer {
    public final NativeAdViewModel nativeAdViewModel;
    public NativeAdLifecycleObserver(NativeAdViewModel nativeAdViewModel) {
        this.nativeAdViewModel = nativeAdViewModel;
    }

    @Override
    public final void onCreate(Lifecycle lifecycle) {
        e_2.a(this, lifecycle);
    }

    // Stops viewability tracking, releases the renderer if still present and cancels the TTL timer.
    @Override
    public final void onDestroy(Lifecycle lifecycle) {
        NativeAdViewModel nativeAdViewModel = this.nativeAdViewModel;
        nativeAdViewModel.nativeAdRepository.stopOMTracking(nativeAdViewModel.omViewabilityTracker);
        // onNotNull runs the consumer only when the reference holds a renderer, so an already
        // cleared reference is skipped here instead of failing.
        Objects.onNotNull(nativeAdViewModel.nativeAdRendererRef.get(), new DispatchConsumer(this, 11));
        nativeAdViewModel.stopTTLTimer();
    }

    @Override
    public final void onPause(Lifecycle lifecycle) {
        e_2.c(this, lifecycle);
    }

    @Override
    public final void onResume(Lifecycle lifecycle) {
        e_2.d(this, lifecycle);
    }

    @Override
    public final void onStart(Lifecycle lifecycle) {
        e_2.e(this, lifecycle);
    }

    @Override
    public final void onStop(Lifecycle lifecycle) {
        e_2.f(this, lifecycle);
    }
}
