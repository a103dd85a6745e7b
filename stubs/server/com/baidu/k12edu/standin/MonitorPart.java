package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * API stand-in part (see ApiStandIn): the app monitor's servers (com.baidu.matt.APPMonitor).
 * POST appm.example/monitor/switch answers the monitor's config, as MonitorConfig parses it, from
 * the store "monitor" (seed/monitor.json): {"ret":1,"controlInfo","time" (server seconds),
 * "caseList"}. POST upload.example/monitor/uploadwarningdev takes the multipart log file (part
 * "log", gzipped when its file name ends in .gz) and keeps its lines in the store's "logs";
 * answers {"error_code":"0"}.
 */
class MonitorPart implements ApiStandIn.Part {
    @Override
    public void register(final ApiStandIn api) {
        api.on("appm.example", "/monitor/switch", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) {
                JSONObject monitor = api.store("monitor");
                synchronized (monitor) {
                    JSONObject answer = new JSONObject();
                    answer.put("ret", 1);
                    answer.put("controlInfo", monitor.get("controlInfo"));
                    answer.put("time", System.currentTimeMillis() / 1000);
                    answer.put("caseList", monitor.get("caseList"));
                    return answer;
                }
            }
        });
        api.on("upload.example", "/monitor/uploadwarningdev", new ApiStandIn.Endpoint() {
            @Override
            public Object answer(Request request) throws Exception {
                String body = new String(request.body, StandardCharsets.ISO_8859_1);
                String boundary = "--" + request.headers.getFirst("Content-Type").split("boundary=")[1];
                JSONObject monitor = api.store("monitor");
                for (String part : body.split(boundary)) {
                    int head = part.indexOf("\r\n\r\n");
                    if (head > 0 && part.substring(0, head).contains("name=\"log\"")) {
                        byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                        InputStream in = new ByteArrayInputStream(data);
                        if (part.substring(0, head).contains(".gz\"")) {
                            in = new GZIPInputStream(in);
                        }
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        synchronized (monitor) {
                            JSONArray logs = monitor.getJSONArray("logs");
                            for (String line : new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
                                if (line.length() > 0) {
                                    logs.add(line);
                                }
                            }
                        }
                    }
                }
                JSONObject answer = new JSONObject();
                answer.put("error_code", "0");
                return answer;
            }
        });
    }
}
