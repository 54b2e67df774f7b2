package com.garnevel.houseloan.agent.bean;

/**
 * Parameter type of LoanOrderViewHolder.bind; nothing reads a member of it.
 */
public class LoanOrder {
}
