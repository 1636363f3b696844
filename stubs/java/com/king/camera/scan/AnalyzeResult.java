// Stand-in for the CameraScan library's AnalyzeResult: what the analyser found in one camera frame.
package com.king.camera.scan;

public class AnalyzeResult<T> {

    private final T result;

    public AnalyzeResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
