/*
 * Builds a fixed-size AWT window where the user types a Class-Path and a Main-Class, and writes
 * them as two manifest lines into mf.txt. The constructor builds the frame, creates the widgets,
 * lays them out on a grid and then shows the window. A button press runs generate_manifest_file on
 * a new thread, waits until that thread has ended, and shows "Done" with the file path or "Failed"
 * in the status label. The field file is the state shared between the writer thread, the button
 * handler and the window listeners.
 */
package main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ManifestCreator extends java.awt.Frame implements java.awt.event.ActionListener {

    /**
     * The HH field is the 24-hour clock, so 13:05:09 prints as 13:05:09.
     */
    static public final DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Null until the first button press; generate_manifest_file sets it to mf.txt and resets it to
     * null when writing fails.
     */
    java.io.File file;
    /**
     * Stays empty until a window event sees a non-null file; then it holds the absolute path of
     * mf.txt.
     */
    String file_name = "";

    java.awt.GridBagLayout root_layout;
    java.awt.Label label_main_class;
    java.awt.Label label_class_path;
    java.awt.Label label_status;
    java.awt.Label status;
    java.awt.Label output_label;

    java.awt.TextField tf_main_class;
    java.awt.TextField tf_class_path;
    java.awt.TextField output;

    java.awt.GridBagConstraints constraints;
    java.awt.Button button_generate_mf;

    /**
     * Both writers are created again on each generation; closing bufferedWriter also closes
     * file_writer beneath it.
     */
    java.io.FileWriter file_writer;
    java.io.BufferedWriter bufferedWriter;


    /**
     * A new Thread is built on each press because a Thread object can be started only once.
     */
    Thread thread_gen_mf;

    static {
        // The static block runs once, when the class is loaded, before any window exists.
        System.out.println("ManifestCreator class loading");
        System.out.println(ManifestCreator.class.getClassLoader());
    }

    public ManifestCreator() {
        // initUiWidgets must run before setUpUi, because setUpUi adds the widget objects that
        // initUiWidgets creates.
        initializeWindow();
        initUiWidgets();
        setUpUi();
        // The window becomes visible here, once setUpUi has added the widgets to it.
        this.setVisible(true);
    }

    // Initialize window
    public void initializeWindow() {
        this.setTitle("Generate Manifest File");
        this.setSize(500, 400);
        this.setResizable(false);
        this.setupWindowListener();
    }

    // Window listener
    public void setupWindowListener() {
        this.addWindowListener(new WindowAdapter() {
            // override closing window event
            public void windowClosing(WindowEvent event) {
                log("CLOSING WINDOW EVENT", "user is closing window");
                if (file != null) {
                    log("CLOSING WINDOW EVENT", "FILE IS NOT NULL");
                    file_name = file.getAbsolutePath();
                }
                dispose();
            }
        });
    }

    /**
     * Registers a windowClosed listener and returns file_name as it stands now; the listener
     * changes file_name only later, when the close event arrives, so that change is not in this
     * return value. Each call adds one more listener.
     */
    public String OnWindowClosed() {
        this.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent event) {
                if (file != null) {
                    file_name = file.getAbsolutePath();
                    log("WINDOW CLOSED EVENT FILE IS", file_name);
                }
            }
        });
        return file_name;
    }

    // initialize ui widgets
    public void initUiWidgets() {
        this.root_layout = new java.awt.GridBagLayout();
        this.tf_class_path = new java.awt.TextField(10);
        this.tf_main_class = new java.awt.TextField(10);
        this.label_class_path = new java.awt.Label("Class-Path: ");
        this.label_main_class = new java.awt.Label("Main-Class: ");
        // One constraints object serves every widget; GridBagLayout stores its own copy at each
        // add, so later changes do not move widgets already placed.
        this.constraints = new java.awt.GridBagConstraints();
        this.label_status = new java.awt.Label("STATUS");
        this.button_generate_mf = new java.awt.Button("Generate Manifest File");
        this.status = new java.awt.Label("");
        this.status.setBackground(java.awt.Color.decode("#ffffff"));
        this.output_label = new java.awt.Label();
        // The frame itself handles the button press in actionPerformed.
        this.button_generate_mf.addActionListener(this);
    }

    // simple function to arrange widgets in form
    // set up GridBagConstraints
    public void arrange(java.awt.Component com, java.awt.GridBagConstraints constraints, int x, int y, int gridwidth, int gridheight, int weightx, int weighty) {
        // Each call overwrites these fields, so nothing from the previous widget's placement
        // carries over. For example, arrange(button, c, 2, 1, 1, 1, 0, 0) puts the button in
        // column 2 of row 1, beside the Main-Class field.
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        constraints.insets = new java.awt.Insets(2, 2, 2, 2);
        this.add(com, constraints);
    }

    public void setUpUi() {
        this.setLayout(root_layout);
        arrange(label_class_path, constraints, 0, 0, 1, 1, 0, 0);
        arrange(tf_class_path, constraints, 1, 0, 1, 1, 0, 0);
        arrange(label_main_class, constraints, 0, 1, 1, 1, 0, 0);
        arrange(tf_main_class, constraints, 1, 1, 1, 1, 0, 0);
        arrange(button_generate_mf, constraints, 2, 1, 1, 1, 0, 0);
        // Rows 2 to 4 hold no widgets, so GridBagLayout gives them no height and the status row
        // sits directly below the fields.
        arrange(label_status, constraints, 1, 5, 1, 1, 0, 0);
        arrange(status, constraints, 2, 5, 1, 1, 0, 0);
        // A gridwidth of 4 lets the output path span all columns from column 0.
        arrange(output_label, constraints, 0, 6, 4, 1, 0, 0);
    }

    // write the manifest entries to mf.txt
    public void generate_manifest_file() {
        // The relative name resolves against the working directory, and FileWriter replaces any
        // content already there. For example, "lib/a.jar" and "main.Home" give the lines
        // "Class-Path: lib/a.jar" and "Main-Class: main.Home".
        file = new java.io.File("mf.txt");
        String Class_Path = tf_class_path.getText();
        String Main_Class = tf_main_class.getText();
        try {
            file_writer = new java.io.FileWriter(file);
            bufferedWriter = new java.io.BufferedWriter(file_writer);
            // The writer is closed in finally, so a write that throws does not leave the file open.
            try {
                bufferedWriter.write("Class-Path: ");
                bufferedWriter.append(Class_Path);
                bufferedWriter.newLine();
                bufferedWriter.write("Main-Class: ");
                bufferedWriter.append(Main_Class);
                bufferedWriter.newLine();
            } finally {
                bufferedWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null file tells actionPerformed that the manifest was not written.
            file = null;
        }
    }

    public java.io.File getFile() {
        return this.file;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        //Execute when button is pressed
        status.setBackground(java.awt.Color.decode("#2980b9"));
        status.setForeground(java.awt.Color.decode("#ffffff"));
        status.setText("Started");
        // Manifest file generate thread
        if (e.getSource() == button_generate_mf) {
            this.thread_gen_mf = new Thread(new Runnable() {
                @Override
                public void run() {
                    generate_manifest_file();
                }
            });
        }
        try {
            // The handler starts the thread, sleeps one second, and then polls its state until the
            // thread has ended.
            thread_gen_mf.start();
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // The loop below repeats until getState reports TERMINATED, so the result is read only
        // after generate_manifest_file has returned.
        Thread.State state = thread_gen_mf.getState();

        while (state != Thread.State.TERMINATED) {
            button_generate_mf.setEnabled(false);
            status.setBackground(java.awt.Color.decode("#e67e22"));
            status.setForeground(java.awt.Color.decode("#ffffff"));
            status.setText("Under Process");
            state = thread_gen_mf.getState();
        }

        // After the loop the thread has ended, so this test always holds and the button is enabled
        // again.
        if (thread_gen_mf.isAlive() == false) {
            button_generate_mf.setEnabled(true);
            status.setForeground(java.awt.Color.decode("#ffffff"));
            // The writer thread set file before it ended, or left it null when the write failed.
            if (file == null) {
                status.setBackground(java.awt.Color.decode("#c0392b"));
                status.setText("Failed");
                output_label.setText("");
            } else {
                status.setBackground(java.awt.Color.decode("#27ae60"));
                status.setText("Done");
                output_label.setText(file.getAbsolutePath());
            }
        }
    }

    public static void log(String activity, String message_to_log) {
        // Each line starts with the time in the dateformat pattern, followed by the activity, a
        // colon and the message.
        Date now = Calendar.getInstance().getTime();
        String formated_time = dateformat.format(now);
        System.out.println(formated_time + " " + activity + ": " + message_to_log);
    }

}
