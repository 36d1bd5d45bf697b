/*
 * Tests drive a ManifestCreator window through its package-visible fields: they fill the class
 * path and main class fields, fire the generate button on the event thread, then check the mf.txt
 * file in the working directory and the status and output labels. Each test gets its own window
 * and disposes it afterwards. The closing test captures System.out to check the logged lines and
 * the kept file path. One test checks the log timestamp pattern.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Each test opens a real window, so it runs under a display (Xvfb where there is no screen).
class ManifestCreatorTest {

    /**
     * JUnit makes a new test instance for each test method, so every test starts from a freshly
     * built window.
     */
    ManifestCreator manifestCreator = new ManifestCreator();

    @AfterEach
    void closeWindow() {
        // Disposing frees the native window so windows don't pile up across tests.
        manifestCreator.dispose();
    }

    // press the button as a user does: an ActionEvent from the button, on the event thread
    void pressGenerate(String class_path, String main_class) throws Exception {
        manifestCreator.tf_class_path.setText(class_path);
        manifestCreator.tf_main_class.setText(main_class);
        // invokeAndWait returns only after the listener has run, so the file and labels can be
        // read right after this call.
        EventQueue.invokeAndWait(() -> manifestCreator.button_generate_mf.dispatchEvent(
                new ActionEvent(manifestCreator.button_generate_mf, ActionEvent.ACTION_PERFORMED, "")));
    }

    @Test
    void formShowsEveryWidget() throws Exception {
        // An empty task waits for the show and layout events queued before it, so sizes are
        // settled when checked.
        EventQueue.invokeAndWait(() -> { });
        Component[] widgets = {manifestCreator.label_class_path, manifestCreator.tf_class_path,
                manifestCreator.label_main_class, manifestCreator.tf_main_class, manifestCreator.button_generate_mf,
                manifestCreator.label_status, manifestCreator.status};
        for (Component widget : widgets) {
            assertTrue(widget.isShowing(), widget.getName());
            assertTrue(widget.getWidth() > 0 && widget.getHeight() > 0, widget.getName());
        }
    }

    @Test
    void generateWritesManifestFile() throws Exception {
        pressGenerate("lib/a.jar lib/b.jar", "app.Main");
        // A relative name resolves against the working directory, which is where the test expects
        // the manifest.
        File file = new File("mf.txt").getAbsoluteFile();
        assertEquals(List.of("Class-Path: lib/a.jar lib/b.jar", "Main-Class: app.Main"),
                Files.readAllLines(file.toPath()));
        assertEquals("Done", manifestCreator.status.getText());
        assertEquals(file.getPath(), manifestCreator.output_label.getText());
        assertEquals(file, manifestCreator.getFile().getAbsoluteFile());

        // a second press replaces the file, and empty fields still write both keys
        pressGenerate("", "");
        // Each key keeps its trailing space even with an empty value, and readAllLines preserves
        // it.
        assertEquals(List.of("Class-Path: ", "Main-Class: "), Files.readAllLines(file.toPath()));
    }

    @Test
    void closingWindowKeepsAndLogsFilePath() throws Exception {
        // Kept so the finally block can restore stdout even if a step throws; otherwise later
        // tests would print into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            pressGenerate("lib/a.jar", "app.Main");
            manifestCreator.OnWindowClosed();
            EventQueue.invokeAndWait(() -> manifestCreator.dispatchEvent(
                    new WindowEvent(manifestCreator, WindowEvent.WINDOW_CLOSING)));
            // the closed event is posted by dispose, so it is delivered after this one
            EventQueue.invokeAndWait(() -> { });
        } finally {
            System.setOut(out);
        }
        String path = new File("mf.txt").getAbsolutePath();
        // The closing event must have disposed the window.
        assertFalse(manifestCreator.isDisplayable());
        assertEquals(path, manifestCreator.file_name);
        String printed = log.toString();
        assertTrue(printed.contains(" CLOSING WINDOW EVENT: user is closing window"), printed);
        assertTrue(printed.contains(" CLOSING WINDOW EVENT: FILE IS NOT NULL"), printed);
        assertTrue(printed.contains(" WINDOW CLOSED EVENT FILE IS: " + path), printed);
    }

    @Test
    void logTimeUsesTwentyFourHourClock() {
        // GregorianCalendar months start at zero, so 0 is January; hour 13 would print as 01 under
        // a 12-hour pattern.
        String formated_time = ManifestCreator.dateformat.format(new GregorianCalendar(2026, 0, 2, 13, 5, 9).getTime());
        assertEquals("2026-01-02 13:05:09", formated_time);
    }
}
