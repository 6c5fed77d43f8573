/*
 * Holds the client version string and forwards shutdown to TemMidlet's shared instance.
 */
package Main;

import com.Junior.KnightAgePrivate.TemMidlet;

public class GameMidlet {


    public static String version = "3.0.2";

    public static void destroy(){
        TemMidlet.instance.destroy();
    }
}
