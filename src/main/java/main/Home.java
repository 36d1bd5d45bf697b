package main;

public class Home {
    static String file_name;

    public static void main(String[] args) {
        // Constructing the frame shows the window, and the reference is not used after that.
        ManifestCreator manifestCreator = new ManifestCreator();

    }
}
