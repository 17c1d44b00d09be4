// Stand-in for the Baidu OCR SDK's GeneralParams (com.baidu.ocr.sdk): a text-recognition request that also asks for word positions.
package com.baidu.ocr.sdk.model;

public class GeneralParams extends GeneralBasicParams {
    private boolean vertexesLocation;
    private String recognizeGranularity;

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }
}
