package com.facebook.widget.images;

import com.facebook.gk.GatekeeperSetProvider;

/**
 * The image widgets' gatekeepers.
 */
public class ImageWidgetsGatekeeperSetProvider implements GatekeeperSetProvider {
}
