/*
 * Keeps the friends map across proxy restarts by writing it with Java object serialization to
 * friends.txt in a Friends folder beside the plugin's file. loadFriends replaces main.friends with
 * the map read back. saveFriends writes main.friends out, creating the folder first when needed.
 */
package me.Selrenia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class FriendsFiles {

    //Loading The files from saveFriends
    @SuppressWarnings("unchecked")
    public static void loadFriends(FriendsMain main) {
        String fileDir = main.getFile().getParentFile().getPath() + "/Friends";//define the directory of the Files

        try {
            FileInputStream fileIn = new FileInputStream(fileDir + "/friends.txt");
            ObjectInputStream in = new ObjectInputStream(fileIn);
            // If reading fails with an IOException, such as when no file has been saved yet,
            // main.friends keeps the empty map it started with.
            main.friends = (HashMap<UUID, ArrayList<String>>) in.readObject();
            in.close();
            fileIn.close();
        } catch (IOException i) {
            i.printStackTrace();
            return;
        } catch (ClassNotFoundException c) {
            System.out.println("Class not found");
            c.printStackTrace();
        }
    }

    public static void saveFriends(FriendsMain main) {
        String fileDir = main.getFile().getParentFile().getPath() + "/Friends";//define the directory of the Files
        // mkdirs returns false when the folder already exists, so the isDirectory check still lets
        // the save go ahead in that case.
        boolean folder = new File(fileDir).mkdirs();
        if (folder || new File(fileDir).isDirectory()) {
            try {
                FileOutputStream fileOut =
                        new FileOutputStream(fileDir + "/friends.txt");
                ObjectOutputStream out = new ObjectOutputStream(fileOut);
                out.writeObject(main.friends);
                out.close();
                fileOut.close();
            } catch (IOException i) {
                i.printStackTrace();
            }
        }
    }
}
