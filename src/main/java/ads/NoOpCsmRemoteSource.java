/*
 * Replaces the CSM remote source with a loadAd override whose body is empty and does not call the
 * superclass, so neither consumer is ever invoked.
 */
package ads;

import com.smaato.sdk.core.mvvm.model.csm.CsmParameters;
import com.smaato.sdk.core.mvvm.model.csm.CsmRemoteSource;
import com.smaato.sdk.core.mvvm.model.soma.SomaAdRequest;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * CSM remote source
 */
public final class NoOpCsmRemoteSource extends CsmRemoteSource {

    @Override
    public final void loadAd(
        final String csmUrl,
        final SomaAdRequest someAdRequest,
        final Consumer onSuccess, final Consumer onError, final
        CsmParameters csmParameters) {
    }
}
