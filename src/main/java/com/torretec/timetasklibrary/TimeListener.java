/*
 * Declares two countdown-end callbacks, one receiving an int count and one taking no arguments.
 */
package com.torretec.timetasklibrary;

public class TimeListener {

    public interface CountDownListener {
        void countTimeEnd(int count);
    }

    public interface HandlerDownListener {
        void countTimeEnd();
    }

}
