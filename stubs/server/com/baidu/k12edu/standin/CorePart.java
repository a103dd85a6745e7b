package com.baidu.k12edu.standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * API stand-in part (see ApiStandIn): the picture host that the network test screen
 * (TestNetworkDaoActivity) loads from, www.it165.net/uploadfile/..., answered with a plain 40x40
 * PNG in one colour; other paths of that host are not found.
 */
class CorePart implements ApiStandIn.Part {

    @Override
    public void register(ApiStandIn api) {
        api.on("www.it165.net", "/uploadfile", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) throws Exception {
                BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = image.getGraphics();
                g.setColor(new Color(0x3366cc));
                g.fillRect(0, 0, 40, 40);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
        });
    }
}
