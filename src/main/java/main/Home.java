package main;

public class Home {
    static String file_name;

    public static void main(String[] args) {
        // Constructing the frame shows the window.
        new ManifestCreator();

    }
}
