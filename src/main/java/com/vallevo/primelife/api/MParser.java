/*
 * Parses an XML response into two results delivered through ParsingCallBack: a flat list of every
 * leaf element as a tag/text ResponseModel, and a map keyed by parent tag holding that parent's
 * leaves. When the same parent tag closes twice in a row, its maps are merged into a list. readXml
 * first rewrites the raw text with cleanXml. It then walks pull-parser events, collecting leaves
 * into nodeItem and filing nodeItem into result when its parent closes. Parse state lives in
 * instance fields, most of which readXml resets at its start, and the callback must be set before
 * readXml to receive anything.
 */
package com.vallevo.primelife.api;

import android.content.Context;
import android.util.Log;

import com.vallevo.primelife.interfaces.ParsingCallBack;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MParser {

    private ParsingCallBack listener;

    private Map<String, Object> nodeMap;
    /**
     * Maps each parent tag name to a Map of its leaf tag to text, or, once the same parent closes
     * twice in a row, to a List of such maps.
     */
    private Map<String, Object> result;
    /**
     * Every leaf in document order, so it keeps values that the grouped result may not.
     */
    List<ResponseModel> responses;
    Context _context;
    /**
     * Names of opened tags, appended on each start tag and not removed here, so its last entry is
     * the most recently opened tag.
     */
    private List<String> hierarchy = new ArrayList<>();
    /**
     * Leaf tag-to-text pairs of the parent currently open; replaced with a fresh map each time a
     * parent closes, so stored maps are not shared.
     */
    private Map<String, String> nodeItem = new LinkedHashMap<>();
    /**
     * Maps from consecutive closings of the same parent tag, in document order, stored in result
     * under that tag.
     */
    private List<Map> mapList = new ArrayList<>();

    /**
     * Set once the first map of a repeated parent, first stored alone in result, has been moved to
     * the front of mapList; cleared when a new parent tag starts a group.
     */
    private boolean hasFisrtItemOfMapBeenAddedToList = false;

    /**
     * Tag of the last parent filed as a new result entry; a next close with the same name marks a
     * repeated sibling.
     */
    private String previousParentTag = "";

    public MParser(Context context) {
        _context = context;
    }

    public void setCallback(ParsingCallBack listener) {
        this.listener = listener;
    }

    /**
     * Runs synchronously on the caller's thread; onParsingComplete fires only on reaching
     * END_DOCUMENT, so a malformed document yields onParsingException instead.
     */
    public void readXml(String response) {

        if (listener != null)
            listener.onParsingStarted();
        response = cleanXml(response);

        XmlPullParserFactory factory;

        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(response));
            int eventType = xpp.getEventType();
            result = new LinkedHashMap<>();
            nodeMap = new LinkedHashMap<>();
            responses = new ArrayList<>();
            nodeItem = new LinkedHashMap<>();
            mapList = new ArrayList<>();
            previousParentTag = "";


            String start_tag = "";
            String text_val = "";
            while (true) {


                if (eventType == XmlPullParser.START_TAG) {

                    hierarchy.add(xpp.getName());
                    start_tag = xpp.getName();
                    Log.d("start_tag", start_tag);
                } else if (eventType == XmlPullParser.TEXT) {
                    text_val = xpp.getText();
                    Log.d("text", text_val);
                } else if (eventType == XmlPullParser.END_TAG) {


                    int end_tag_index = hierarchy.size() - 1;
                    Log.d("end_tag_index", end_tag_index + "");

                    Log.d("hierarchy", hierarchy.toString());

                    // A closing tag matching the last opened tag marks a leaf value
                    if (xpp.getName().equalsIgnoreCase(hierarchy.get(end_tag_index))) {


                        // A later leaf with the same tag inside one parent overwrites the earlier
                        // one in nodeItem but not in responses.
                        nodeItem.put(start_tag, text_val);
                        responses.add(new ResponseModel(start_tag, text_val));
                        Log.d(start_tag, text_val);
                        text_val = "";
                    } else if (!nodeItem.isEmpty()) {


                        // A non-leaf close with collected leaves is treated as the parent of those
                        // leaves; mapReader only logs them.
                        mapReader(nodeItem);

                        // Example for <root><item><a>1</a></item><item><a>2</a></item></root>: the
                        // first </item> takes the else branch, storing {a=1} under item and
                        // setting previousParentTag to item; the second </item> matches here, so
                        // {a=2} joins mapList, {a=1} is moved from result to index 0, and result
                        // becomes item=[{a=1},{a=2}].
                        if (previousParentTag.equalsIgnoreCase(xpp.getName())) {


                            mapList.add(nodeItem);
                            mapReader(nodeItem);


                            // Runs once per group, moving the map stored alone by the first close
                            // to the front so the list keeps document order.
                            if (result.containsKey(previousParentTag) & !hasFisrtItemOfMapBeenAddedToList) {
                                Map mapItem = (Map) result.get(previousParentTag);
                                mapList.add(0, mapItem);
                                result.remove(previousParentTag);
                                Log.e("HERE", "HERE");
                                hasFisrtItemOfMapBeenAddedToList = true;
                            }


                            if (!mapList.isEmpty()) {
                                // Re-put on every repeat; it is the same list object, so later
                                // repeats just extend it.
                                result.put(xpp.getName(), mapList);

                                Log.d("result", result.toString());
                            }

                        } else {

                            // A parent tag not yet in result starts a new group: its map is stored
                            // alone, and mapList and the flag are reset for it.
                            if (!result.containsKey(xpp.getName())) {
                                result.put(xpp.getName(), nodeItem);
                                hasFisrtItemOfMapBeenAddedToList = false;
                                mapList = new ArrayList<>();
                                previousParentTag = xpp.getName();
                                Log.d("previous_tag", previousParentTag);
                            }

                            if (!mapList.isEmpty()) {
                                result.put(xpp.getName(), mapList);
                                Log.d("result_not_empty", result.toString());
                            }

                        }

                        Log.d("mapList", mapList.toString());
                        Log.d("previous_tag", previousParentTag);
                        Log.d("xpp.name", xpp.getName());

                        // A fresh map, so the one just stored in result or mapList is not altered
                        // by later leaves.
                        nodeItem = new LinkedHashMap<>();
                    } else {
                        // A parent closing with no leaves collected since the last parent, such as
                        // an outer wrapper, changes nothing.
                        Log.d("Node", "Is empty");
                        Log.d("previous_tag", previousParentTag);
                        Log.d("xpp.name", xpp.getName());
                        Log.d("node", nodeItem.toString());
                    }

                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    System.out.println("End document");

                    Log.d("hierarchy", hierarchy.toString());
                    if (listener != null)
                        listener.onParsingComplete(responses, result);
                    break;
                }
                eventType = xpp.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onParsingException(e);

        } catch (IOException e) {
            if (listener != null)
                listener.onParsingException(e);
        }
    }

    private void readSubMap(Map<String, Object> map) {

        for (Map.Entry<String, Object> eachItem : map.entrySet()) {
            if (eachItem instanceof List) {
                List sub = (List) eachItem.getValue();

                for (int x = 0; x < sub.size(); x++) {
                    Map nodeItem = (Map) sub.get(x);
                    mapReader(nodeItem);
                }

            }

        }


    }

    /**
     * Only writes each pair to the debug log; it does not change parse state.
     */
    private void mapReader(Map<String, String> map) {

        for (Map.Entry<String, String> mapItem : map.entrySet()) {
            Log.d(String.valueOf(mapItem.getKey()), String.valueOf(mapItem.getValue()));
        }
    }

    /**
     * Rewrites text that a strict XML parser would reject; each step runs only when its trigger
     * appears.
     */
    private String cleanXml(String response) {

        // Unwraps CDATA sections that begin and end with markup, so the embedded XML is parsed as
        // elements rather than text.
        if (response.contains("<![CDATA[<"))
            response = response.replace("<![CDATA[<", "<");
        if (response.contains(">]]>"))
            response = response.replace(">]]>", ">");

        // Escapes each ampersand that does not already start a named, decimal or hex entity: A & B
        // becomes A &amp; B, while &lt; is kept.
        if (response.contains("&"))
            response = response.replaceAll("&(?!(?:[a-zA-Z][a-zA-Z0-9]*|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");

        // Escapes apostrophes in text content, meaning those with no angle bracket before the next
        // '<': O'Neil</n> becomes O&#39;Neil</n>, while an apostrophe inside a tag meets '>' first
        // and is kept.
        if (response.contains("'"))
            response = response.replaceAll("'(?=[^<>]*<)", "&#39;");

        return response;
    }
}
