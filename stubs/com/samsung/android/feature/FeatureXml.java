/*
 * Helper of the stand-ins SemFloatingFeature and SemCscFeature (the phone platform's feature
 * tables): reads a flat XML file of <KEY>value</KEY> elements into a map and converts values.
 */
package com.samsung.android.feature;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a feature XML file into a map from each leaf element's name (the root excluded) to its
 * trimmed text, giving an empty map when the file is missing or cannot be parsed.
 */
final class FeatureXml {

    private FeatureXml() {
    }

    static Map<String, String> read(File file) {
        Map<String, String> features = new HashMap<>();
        if (!file.isFile()) {
            return features;
        }
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            collect(document.getDocumentElement(), features);
        } catch (Exception e) {
            features.clear();
        }
        return features;
    }

    private static void collect(Node node, Map<String, String> features) {
        NodeList children = node.getChildNodes();
        boolean hasElement = false;
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                hasElement = true;
                collect(child, features);
            }
        }
        if (!hasElement && node.getParentNode() != null
                && node.getParentNode().getNodeType() == Node.ELEMENT_NODE) {
            features.put(node.getNodeName(), node.getTextContent().trim());
        }
    }

    static boolean toBoolean(String value, boolean def) {
        if (value == null || value.isEmpty()) {
            return def;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    static int toInt(String value, int def) {
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
