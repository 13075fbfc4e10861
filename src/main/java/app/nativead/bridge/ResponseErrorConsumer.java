/*
 * Adapts the single Consumer callback to two NativeAdViewModel static methods, chosen by the type
 * fixed at construction, so one class can serve both outcomes of an ad load.
 */
package app.nativead.bridge;

import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;

// Type 0 forwards a loaded ad response to the view model, any other type forwards a load error.
public final  class ResponseErrorConsumer implements Consumer {
    public final int type;
    public final NativeAdViewModel viewModel;
    public ResponseErrorConsumer(NativeAdViewModel viewModel, int i) {
        this.type = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o) {
        int i = this.type;
        NativeAdViewModel viewModel = this.viewModel;
        switch (i) {
            case 0:
                // The cast is unchecked: a non-null argument that is not an AdResponse for type 0,
                // or not a Throwable for any other type, throws ClassCastException.
                NativeAdViewModel.h(viewModel, (AdResponse) o);
                return;
            default:
                NativeAdViewModel.g(viewModel, (Throwable) o);
                return;
        }
    }
}
