/*
 * Runnable that loads the subject fragment's points once, passing false and true, and then sets
 * viewsInitialized so that later runs do nothing.
 */
package com.baidu.k12edu.main.point;

class SubjectInitRunnable implements Runnable {
    final SubjectFragment fragment;

    SubjectInitRunnable(SubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.viewsInitialized) {
            fragment.loadPoints(false, true);
            fragment.viewsInitialized = true;
        }
    }
}
