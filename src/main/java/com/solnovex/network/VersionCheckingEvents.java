/*
 * Defines the version-check message sent over KryoNet and registers its class with an endpoint's
 * Kryo instance; configureEvents must run on both ends before the message is sent.
 */
package com.solnovex.network;

import android.support.annotation.Keep;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

@Keep
public class VersionCheckingEvents {

    public static void configureEvents(EndPoint endPoint) {

        Kryo kryo = endPoint.getKryo();

        kryo.register(VersionCheckRequest.class);

    }

    public static class VersionCheckRequest {

        public String version;

        /**
         * Kryo needs this no-arg constructor to build the object while reading it.
         */
        public VersionCheckRequest() {
        }

        public VersionCheckRequest(String version) {
            this.version = version;
        }
    }

}
