package com.galmedex.mlabel;

import server.LabelApiServer;
import server.ReceiptCloudServer;

/** Starts the two stand-in servers once on free loopback ports and points both Cons.base_url fields at them. */
public final class StandIns {
    public static LabelApiServer label;
    public static ReceiptCloudServer receipt;

    private StandIns() {
    }

    public static synchronized void pointAtServers() throws Exception {
        if (label == null) {
            label = new LabelApiServer();
            label.start(0);
            receipt = new ReceiptCloudServer();
            receipt.start(0);
        }
        com.galmedex.mlabel.utils.Cons.base_url = System.getProperty("mlabel.base_url", label.url());
        com.galmedex.receipt.Utils.Cons.base_url = System.getProperty("receipt.base_url", receipt.url());
    }
}
