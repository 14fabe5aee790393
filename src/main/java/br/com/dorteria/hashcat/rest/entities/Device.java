/*
 * Device record tying an owner User to a model name and a push id.
 */
package br.com.dorteria.hashcat.rest.entities;

public class Device {

	public Long id;

	public User owner;

	public String model;

	public String pushId;

	public Device() {}

	public Device(Long id, User owner, String model, String pushId) {
		this.id = id;
		this.owner = owner;
		this.model = model;
		this.pushId = pushId;
	}
}
