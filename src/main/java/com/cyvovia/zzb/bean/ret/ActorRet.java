/*
 * Wraps a relay controller's reply: an online status and one integer per output, switch0 to
 * switch4. These five ints line up with Equipment's switch0 to switch4 name fields, so the state
 * of output n pairs with name n.
 */
package com.cyvovia.zzb.bean.ret;

public class ActorRet extends CommonRet {

    private Actor data;

    public Actor getData() {
        return data;
    }

    public static class Actor {

        private String onlineStatus;
        private int switch0;
        private int switch1;
        private int switch2;
        private int switch3;
        private int switch4;

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public int getSwitch0() {
            return switch0;
        }

        public int getSwitch1() {
            return switch1;
        }

        public int getSwitch2() {
            return switch2;
        }

        public int getSwitch3() {
            return switch3;
        }

        public int getSwitch4() {
            return switch4;
        }
    }
}
