package woyou.aidlservice.jiuiv5;

/**
 * Stands in for the built-in printer service's result callback (woyou.aidlservice.jiuiv5.ICallback).
 */
public interface ICallback {
    void onRunResult(boolean isSuccess);
}
