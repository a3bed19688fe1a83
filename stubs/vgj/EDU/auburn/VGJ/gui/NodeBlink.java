/*
 * Plain stand-in for the VGJ graph library's NodeBlink, written from the project's callers only:
 * while started, it switches a blink phase on and off and repaints the one canvas it belongs to,
 * which draws its marked nodes by that phase. It can be started again after stop().
 */
package EDU.auburn.VGJ.gui;

import java.awt.Component;

public class NodeBlink implements Runnable {

    public NodeBlink(Component canvas) {
        canvas_ = canvas;
    }

    public synchronized void start() {
        stop();
        thread_ = new Thread(this);
        thread_.setDaemon(true);
        thread_.start();
    }

    public synchronized void stop() {
        thread_ = null;
        on_ = false;
        canvas_.repaint();
    }

    public boolean isOn() {
        return on_;
    }

    public void run() {
        Thread me = Thread.currentThread();
        while (thread_ == me) {
            on_ = !on_;
            canvas_.repaint();
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static final int INTERVAL = 500;

    private Component canvas_ = null;
    private volatile Thread thread_ = null;
    private volatile boolean on_ = false;
}
