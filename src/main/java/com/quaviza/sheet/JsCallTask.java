/*
 * Describes one queued job for JsCallService: which step to run, for which sheet and part, and a
 * state that can be set to CANCEL to stop retries.
 */
package com.quaviza.sheet;

public class JsCallTask {
    JsCallType type;
    JsCallState state;
    int sheetIndex;
    int part;
    final JsCallService service;
    
    JsCallTask(JsCallService service1, int i, JsCallType callType){
        service = service1;
        // part starts at 0 and is passed to loadSheetData for SHEETDATA tasks.
        part = 0;
        sheetIndex = i;
        type = callType;
        state = JsCallState.INIT;
    }
    
    void setState(JsCallState jscallstate){
        state = jscallstate;
    }

    boolean isCanceled(){
        return (state == JsCallState.CANCEL);
    }
}
