// Stand-in for Play asset delivery (Play Core).
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asset pack request, or its failure, handed to listeners once it is known.
 */
public class Task<ResultT> {
    private boolean complete;
    private ResultT result;
    private RuntimeExecutionException exception;
    private final List<OnCompleteListener<ResultT>> listeners = new ArrayList<>();

    public static <T> Task<T> completed(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> failed(RuntimeExecutionException exception) {
        Task<T> task = new Task<>();
        task.exception = exception;
        task.finish();
        return task;
    }

    public void setResult(ResultT result) {
        this.result = result;
        finish();
    }

    private void finish() {
        complete = true;
        for (OnCompleteListener<ResultT> listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }

    /**
     * Runs the listener synchronously on the caller's thread, even when the task is already
     * complete; Play Core calls listeners on the main thread instead.
     */
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        return addOnCompleteListener(task -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
    }

    /**
     * @throws RuntimeExecutionException when the request failed
     */
    public ResultT getResult() {
        if (exception != null) {
            throw exception;
        }
        return result;
    }
}
