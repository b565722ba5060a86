/*
 * Fetches a route as XML over HTTP and reads it with DOM. getDocument makes the request, and the
 * other methods take that document to extract the leg's duration, its distance text and a point
 * list. getDocument returns null on any failure, and only getDirection accepts null, so callers
 * must check before calling the other two.
 */
package com.talrano.ohrs;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/** A route from the directions web service (its XML output): the path, its distance and its duration. */
public class GMapV2Direction {

	/** The service's answer for the route from one point to another by "driving" or "walking"; null when it fails. */
	public Document getDocument(LatLng from, LatLng to, String mode) {
		// Coordinates use the default text form of double, so 12.9 and 77.6 give origin=12.9,77.6.
		// The mode is appended as given.
		String url = "http://maps.googleapis.com/maps/api/directions/xml?origin=" + from.latitude + ","
				+ from.longitude + "&destination=" + to.latitude + "," + to.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				// Runs whether parsing succeeds or throws, so the stream is always closed.
				in.close();
			}
		} catch (Exception e) {
			// Network, HTTP-status and parse errors all end here alike.
			Log.d("GMapV2Direction", "no route: " + e);
			return null;
		}
	}

	/** The leg's element of that name, the last one of the document. */
	private Element legElement(Document doc, String name) {
		NodeList nodes = doc.getElementsByTagName(name);
		// Each step carries its own duration and distance before the leg's totals appear, so the
		// last match is the leg total. With no such element, item(-1) is null and child then
		// throws.
		return (Element) nodes.item(nodes.getLength() - 1);
	}

	private String child(Element parent, String name) {
		// First descendant with that name, trimmed. It must exist, or this throws.
		return parent.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	/** Seconds. */
	public int getDurationValue(Document doc) {
		return Integer.parseInt(child(legElement(doc, "duration"), "value"));
	}

	public String getDistanceText(Document doc) {
		return child(legElement(doc, "distance"), "text");
	}

	/** The route's points, each step's start then its end; empty when there is no route. */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		if (doc == null) {
			return points;
		}
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			for (String end : new String[] { "start_location", "end_location" }) {
				// Each step adds its start and its end, so consecutive steps repeat their shared
				// point: 3 steps give 6 points.
				Element location = (Element) step.getElementsByTagName(end).item(0);
				points.add(new LatLng(Double.parseDouble(child(location, "lat")), Double.parseDouble(child(location, "lng"))));
			}
		}
		return points;
	}
}
