/*
 * Declares an empty SettingsFragment class with no fields or methods.
 */
package com.ObraTor.obrator_app.Fragments;

public class SettingsFragment{
}
