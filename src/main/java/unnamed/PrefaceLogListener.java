/*
 * Callbacks PrefaceLog drives: startLog receives the timestamped file name.
 */
package unnamed;

interface PrefaceLogListener {
    void startLog(String fileName);
    void finishLog();
}
