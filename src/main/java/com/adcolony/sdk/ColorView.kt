package com.adcolony.sdk

class ColorView {
    inner class TransparencyHandler {
        /**
         * Returns a deferred action; the response body is read only when invoked.
         */
        fun transparencyUpdate(response: Response): () -> Unit = {
            setColor(JsonUtil.readRgb(response.body(), "transparent"))
        }
    }
}
