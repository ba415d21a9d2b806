/*
 * The four inputs a controller can report as held, each with a degree.
 */
package com.pelvilia.game.motoracing.controls;

public enum ControlAction {
    SpeedUp, Brake, TiltFore, TiltBack;
}
