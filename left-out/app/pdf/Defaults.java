/*
 * Defines a final class whose instances each hold a NoteViewModel, and whose static initializer
 * reads HoursEditorListener.DEFAULT thirty-three times into local variables. Nothing in the class
 * stores or returns those listener references. Creating a Defaults object does no more than build
 * its own NoteViewModel through the field initializer.
 */
package app.pdf;

import editor.HoursEditorListener;
import editor.NoteViewModel;

public final class Defaults {
    /**
     * Public and not final, so each instance starts with its own new NoteViewModel but any caller
     * can replace it afterwards.
     */
    public NoteViewModel registry = new NoteViewModel();

    static {
        // Repeated reads of the shared instance; the values are not used.
        HoursEditorListener listener = HoursEditorListener.DEFAULT;
        // DEFAULT holds an object, not a compile-time constant, so the first read makes the JVM
        // initialize the class declaring it before Defaults finishes initializing; the further
        // reads add no effect beyond that.
        HoursEditorListener listener1 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener2 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener3 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener4 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener5 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener6 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener7 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener8 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener9 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener10 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener11 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener12 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener13 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener14 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener15 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener16 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener17 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener18 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener19 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener20 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener21 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener22 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener23 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener24 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener25 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener26 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener27 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener28 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener29 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener30 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener31 = HoursEditorListener.DEFAULT;
        HoursEditorListener listener32 = HoursEditorListener.DEFAULT;
    }
}
